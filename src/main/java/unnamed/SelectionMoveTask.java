package unnamed;

/**
 * Moves the selected text frame by a drag's delta in px, on the GL thread.
 */
class SelectionMoveTask implements Runnable {
    private final PlayerViewListener listener;
    private final float deltaX;
    private final float deltaY;

    SelectionMoveTask(PlayerViewListener listener, float deltaX, float deltaY) {
        this.listener = listener;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    @Override
    public void run() {
        VideoRenderer render = listener.getPlayer().getSurfaceView().getTextureRender();
        render.setTextOffset(deltaX, deltaY);
    }
}
