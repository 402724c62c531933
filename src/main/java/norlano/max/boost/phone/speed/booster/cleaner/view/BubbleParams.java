/*
 * Plain record of radius, x, y, speedX and speedY plus the BubbleView given at construction; the
 * byte parameter is ignored.
 */
package norlano.max.boost.phone.speed.booster.cleaner.view;

final class BubbleParams {
	
	final BubbleView owner;
	
	private BubbleParams(BubbleView paramBubbleView) {
		owner = paramBubbleView;
	}
	
	BubbleParams(BubbleView paramBubbleView, byte paramByte) {
		this(paramBubbleView);
	}
	
	float radius;
  
	float speedX;
  
	float speedY;
  
	float x;
  
	float y;
}
