package app.core.lib.bubble.widget.arc;

/**
 * The screen edge an arc menu sits against; the arc opens towards the middle of the screen.
 */
public enum ArcEdge {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
