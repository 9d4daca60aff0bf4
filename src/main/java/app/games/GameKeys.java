package app.games;

/**
 * Intent extra names of the game handed from the list to the detail screen.
 */
public class GameKeys {
    public static final String titleExtra = "title";
    public static final String descriptionExtra = "description";
    /**
     * Holds an int resource id, not a string.
     */
    public static final String imageExtra = "image";
}
