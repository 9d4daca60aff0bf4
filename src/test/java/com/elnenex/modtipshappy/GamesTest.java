/*
 * Drives the games screens against the bundled squid.json asset, with the ad flags left at their
 * reset values. The list must show each entry's name in file order, and a tap on the second row
 * must open the detail screen with that game's name, description and raw image resource as extras,
 * and open nothing else. The detail screen must show its extras, with back going to the list, and
 * back from the list must go to Home.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.games.GameKeys;

import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.activity.SquidGamesDetailActivity;
import com.elnenex.modtipshappy.activity.SquidGamesListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The games list of squid.json and the detail screen. */
public class GamesTest extends AppTest {

    private static JSONArray games() throws Exception {
        // Each entry's name, description and picture fields are what the screens are compared
        // against.
        return new JSONObject(asset("squid.json")).getJSONArray("list");
    }

    private static RecyclerView shownList(SquidGamesListActivity list) {
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        final RecyclerView rows = list.findViewById(R.id.rvGameList);
        // Tall enough for every row to be bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 10000);
        return rows;
    }

    @Test
    public void listShowsTheGamesOfSquidJsonInOrder() throws Exception {
        final JSONArray games = games();
        final RecyclerView rows = shownList(Robolectric.buildActivity(SquidGamesListActivity.class).setup().get());
        assertEquals(games.length(), rows.getAdapter().getItemCount());
        for (int i = 0; i < games.length(); i++) {
            // Rows are matched by adapter position, so the order of squid.json is what is checked,
            // not just the set of names.
            final TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvGameName);
            assertEquals(games.getJSONObject(i).getString("name"), name.getText().toString());
        }
    }

    @Test
    public void tappingAGameOpensItsDetail() throws Exception {
        final JSONObject second = games().getJSONObject(1);
        final SquidGamesListActivity list = Robolectric.buildActivity(SquidGamesListActivity.class).setup().get();
        shownList(list).findViewHolderForAdapterPosition(1).itemView.performClick();

        final Intent detail = assertOpened(SquidGamesDetailActivity.class);
        assertEquals(second.getString("name"), detail.getStringExtra(GameKeys.titleExtra));
        assertEquals(second.getString("description"), detail.getStringExtra(GameKeys.descriptionExtra));
        // picture holds a raw resource name; getIdentifier returns 0 when no such resource exists,
        // which the next assertion rules out before the ids are compared.
        final int image = list.getResources().getIdentifier(second.getString("picture"), "raw", list.getPackageName());
        assertNotEquals(0, image);
        assertEquals(image, detail.getIntExtra(GameKeys.imageExtra, 0));
        // The detail was the only screen opened, so the queue is now empty.
        assertNull(nextStarted());
    }

    @Test
    public void detailShowsItsGameAndBackGoesToTheListThenHome() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquidGamesDetailActivity.class)
                .putExtra(GameKeys.titleExtra, "Marbles")
                .putExtra(GameKeys.descriptionExtra, "Ten marbles each.")
                .putExtra(GameKeys.imageExtra, R.raw.game_marbles);
        final SquidGamesDetailActivity detail = Robolectric.buildActivity(SquidGamesDetailActivity.class, intent).setup().get();
        assertEquals("Marbles", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Ten marbles each.", ((TextView) detail.findViewById(R.id.tvDesciption)).getText().toString());
        assertEquals(R.raw.game_marbles, detail.gameImageRes);

        // The back icon explicitly starts the list and finishes the detail screen, which both
        // assertions below check.
        detail.findViewById(R.id.ivBack).performClick();
        assertOpened(SquidGamesListActivity.class);
        assertTrue(detail.isFinishing());

        // A fresh list activity, so its back press is checked on its own.
        final SquidGamesListActivity list = Robolectric.buildActivity(SquidGamesListActivity.class).setup().get();
        list.onBackPressed();
        assertOpened(HomeActivity.class);
        assertTrue(list.isFinishing());
    }
}
