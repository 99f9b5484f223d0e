package app.model;

/** A selectable background or icon theme, known by its id. */
public interface ThemeItem {
    int getId();
}
