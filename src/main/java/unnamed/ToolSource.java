package unnamed;

/**
 * The paid features a request to use one can come from: editor tools and the filters drawn with a
 * shader of their own.
 */
public enum ToolSource {
    TOOLBAR_FLIP,
    TOOLBAR_VOICE,
    TOOLBAR_REVERSE,
    FILTER_GRUNGE,
    FILTER_RUNNY,
    FILTER_NIGHTVIZ,
    FILTER_THERMAL,
    FILTER_NADER
}
