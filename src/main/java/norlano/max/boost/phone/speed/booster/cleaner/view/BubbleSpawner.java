/*
 * Thread that keeps adding random bubbles to a BubbleView, checking its stopped flag after each
 * one.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

public final class BubbleSpawner extends Thread {
    final BubbleView bubbleView;
    final int screenWidth;

    public BubbleSpawner(final BubbleView bubbleView, final int screenWidth) {
        super();
        this.bubbleView = bubbleView;
        this.screenWidth = screenWidth;
    }

    @Override
    public final void run() {
        do {
            try {
                // Waits 0, 300 or 600 ms.
                Thread.sleep(bubbleView.random.nextInt(3) * 300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BubbleParams bubble = new BubbleParams(bubbleView, (byte) 0);
            int radius = 0;
            // Retried until non-zero: 1 to 29 at a 720-pixel width, 1 to 14 at 360.
            while (radius == 0) {
                radius = (int) (bubbleView.random.nextInt(30) * (screenWidth / 720d));
            }
            float speedX = 0;
            // Retried until at least 1; in [1, 5) at width 720.
            while (speedX < 1) {
                speedX = bubbleView.random.nextFloat() * 5 * (screenWidth / 720f);
            }
            bubble.radius = radius;
            bubble.speedX = speedX;
            // Starts at the bottom centre, from the view's last drawn size.
            bubble.x = bubbleView.viewWidth / 2;
            bubble.y = bubbleView.viewHeight;
            float speedY = 0;
            // Non-zero in [-0.5, 0.5), then doubled.
            while (speedY == 0) {
                speedY = bubbleView.random.nextFloat() - 0.5f;
            }
            bubble.speedY = speedY * 2;
            // A full list of 30 drops the new bubble.
            if (bubbleView.bubbles.size() < 30) {
                bubbleView.bubbles.add(bubble);
            }
        } while (!bubbleView.stopped);
    }
}
