package unnamed;

/**
 * Turns the text frame by a two-finger turn's delta in degrees, on the GL thread.
 */
class SelectionRotateTask implements Runnable {
    private final PlayerViewListener listener;
    private final float degrees;

    SelectionRotateTask(PlayerViewListener listener, float degrees) {
        this.listener = listener;
        this.degrees = degrees;
    }

    @Override
    public void run() {
        VideoRenderer render = listener.getPlayer().getSurfaceView().getTextureRender();
        render.setTextRotation(render.getTextRender().getRotation() + degrees);
    }
}
