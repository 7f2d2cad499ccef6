package unnamed;

/**
 * Scales the text frame by a pinch's factor, on the GL thread.
 */
class SelectionScaleTask implements Runnable {
    private final PlayerViewListener listener;
    private final float factor;

    SelectionScaleTask(PlayerViewListener listener, float factor) {
        this.listener = listener;
        this.factor = factor;
    }

    @Override
    public void run() {
        VideoRenderer render = listener.getPlayer().getSurfaceView().getTextureRender();
        render.setTextScale(render.getTextRender().getScale() * factor);
    }
}
