package in.ralteto.cj_player.model;

/**
 * A font or background choice; value is its path under assets.
 */
public class ThemeFont {
    private int id;
    private String value;

    public ThemeFont(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
