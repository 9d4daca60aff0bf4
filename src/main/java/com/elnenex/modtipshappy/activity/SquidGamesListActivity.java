/*
 * Builds a scrollable list of games from the bundled squid.json asset, with two ad slots whose
 * content is chosen by remote values. onCreate runs setup in a fixed order: the ad slots, an
 * interstitial AdManager, view lookup, an empty list, and then parsing. Parsing turns each entry
 * of the JSON "list" array into a GameItem whose image is a raw resource id. Picking a game stores
 * its index and shows the interstitial; when that ad closes, the listener opens
 * SquidGamesDetailActivity with the item's title, description and image. Back also goes through an
 * interstitial before returning to HomeActivity.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.games.GameKeys;
import app.games.adapter.GameListAdapter;
import app.ads.AdConfig;
import app.ads.AdManager;
import app.model.GameItem;

import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.CustomBanner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists games read from the bundled squid.json asset; choosing one shows an interstitial and opens
 * the detail screen once that ad is closed.
 */
public class SquidGamesListActivity extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView gameList;
    /**
     * Index into the adapter's item list, set by selectGame and read later by openDetail once the
     * ad closes.
     */
    public int selectedIndex;
    public ArrayList<GameItem> games = null;
    public GameListAdapter adapter;
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squid_games_list);
        loadBannerAd();
        loadNativeAd();
        setupInterstitial();
        // Views must be bound and the list created before loadGames, which adds to games and
        // attaches the adapter to gameList; in any other order those calls would hit null fields.
        bindViews();
        initGames();
        loadGames();
        setupBackButton();
    }

    public final void loadGames() {
        try {
            final JSONObject jsonObject = new JSONObject(readAssetJson());
            final JSONArray gamesArray = jsonObject.getJSONArray("list");
            final Resources resources = getResources();
            for (int i = 0; i < gamesArray.length(); i++) {
                final JSONObject object = gamesArray.getJSONObject(i);
                final String picture = object.getString("picture");
                final String name = object.getString("name");
                final String description = object.getString("description");
                // getIdentifier maps the asset's picture name to a res/raw id, e.g. "squid1" to
                // R.raw.squid1 when that file exists; an unknown name yields 0, which is stored as
                // is.
                int imageResource = resources.getIdentifier(picture, "raw", getPackageName());
                games.add(new GameItem(imageResource, name, description));
                setupRecyclerView(games);
            }
        } catch (Exception e) {
            // Any parse failure, including a null string from readAssetJson, ends the loop; items
            // added before it stay in the list and are already shown.
            e.printStackTrace();
        }
    }

    public final void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public final void bindViews() {
        backButton = findViewById(R.id.ivBack);
        gameList = findViewById(R.id.rvGameList);
    }

    public void selectGame(int index) {
        // The index is saved before the ad is shown because openDetail runs later, from the
        // ad-closed callback, and reads it then.
        selectedIndex = index;
        adManager.showInterstitial(AdConfig.elneNexListInterAdOnOff, AdConfig.elneNexListInterId);
    }

    public final void initGames() {
        if (games == null) games = new ArrayList<>();
    }

    public final void setupRecyclerView(List<GameItem> gameItems) {
        adapter = new GameListAdapter(SquidGamesListActivity.this, gameItems);
        gameList.setLayoutManager(new LinearLayoutManager(SquidGamesListActivity.this));
        gameList.setAdapter(adapter);
    }

    public final void loadNativeAd() {
        CustomBanner customBanner = findViewById(R.id.customNative);
        customBanner.configure(this, AdConfig.elneNexListBottomBannerType, AdConfig.elneNexListBannerId, AdConfig.elneNexListNativeId);
    }

    public final void loadBannerAd() {
        CustomBanner customBanner = findViewById(R.id.customBanner);
        customBanner.configure(this, AdConfig.elneNexListTopBannerType, AdConfig.elneNexListBannerId, AdConfig.elneNexListNativeId);
    }

    public final void setupInterstitial() {
        adManager = new AdManager(this);
        adManager.loadInterstitial(AdConfig.elneNexListInterAdOnOff, AdConfig.elneNexListInterId);
        // Only a closed interstitial opens the detail screen; a failed one does nothing here.
        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {
                openDetail();
            }
        });
    }

    public final String readAssetJson() {
        String jsonString = null;
        InputStream inputStream;
        try {
            inputStream = getAssets().open("squid.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // The asset is read into a buffer sized by available() and decoded as UTF-8; any
            // exception leaves the result null.
            jsonString = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public final void openDetail() {
        final Bundle bundle = new Bundle();
        // Items are taken from the adapter's static items list, so selectedIndex must be a valid
        // position in that list.
        bundle.putString(GameKeys.titleExtra, GameListAdapter.items.get(selectedIndex).getTitle());
        bundle.putString(GameKeys.descriptionExtra, GameListAdapter.items.get(selectedIndex).getDescription());
        bundle.putInt(GameKeys.imageExtra, GameListAdapter.items.get(selectedIndex).getImage());

        final Intent intent = new Intent(this, SquidGamesDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The close listener is set before the ad is shown, so closing it starts HomeActivity and
        // finishes this screen instead of the default back handling.
        adManager.setAdCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(SquidGamesListActivity.this, HomeActivity.class));
                finish();
            }
        });
        adManager.showLoadedInterstitial();
    }

}
