/*
 * Binds GameItem rows for the list screen: each row shows the item's title and loads its image id
 * with Glide, and a tap passes the row's current adapter position to
 * SquidGamesListActivity.selectGame. The constructor stores the list in the static items field, so
 * the activity can look up the chosen game by that position, and each new adapter replaces the
 * list for every reader.
 */
package app.games.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.GameItem;

import com.bumptech.glide.Glide;
import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.activity.SquidGamesListActivity;

import java.util.List;

/**
 * Shows each game's image and title; a tap hands the game's position to the list screen.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameHolder> {

    /**
     * The list shown last; the list screen reads the chosen game from it.
     */
    public static List<GameItem> items;

    private final SquidGamesListActivity activity;

    public GameListAdapter(SquidGamesListActivity activity, List<GameItem> gameItems) {
        this.activity = activity;
        items = gameItems;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        final GameItem item = items.get(position);
        holder.name.setText(item.getTitle());
        Glide.with(activity).load(item.getImage()).into(holder.image);
        // The position is read when the tap happens rather than captured at bind time, so it stays
        // right after rows move; it is RecyclerView.NO_POSITION (-1) while the holder is being
        // removed.
        holder.itemView.setOnClickListener(v -> activity.selectGame(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GameHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        GameHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivGame);
            name = itemView.findViewById(R.id.tvGameName);
        }
    }
}
