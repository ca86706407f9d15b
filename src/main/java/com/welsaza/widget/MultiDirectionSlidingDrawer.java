/*
 * Lays out a handle and a content view along one axis and switches between open and closed by
 * flipping a flag, showing or hiding the content and requesting a new layout; no intermediate
 * positions are drawn. The constructor turns the XML attributes into final fields. onFinishInflate
 * then finds both child views by id and hides the content, and onMeasure and onLayout compute
 * sizes and positions from the flag on each pass. Handle clicks and animateClose go through ouvrir
 * or fermer, which call the listeners synchronously.
 */
package com.welsaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welsaza.activity.R;

/**
 * Un tiroir dont la poignée ouvre et ferme le contenu, dans l'un des quatre sens (attribut
 * direction). Fermé, seule la poignée se voit, au bord d'où part le tiroir ; ouvert, le contenu
 * remplit le reste, sauf topOffset au bord opposé. bottomOffset décale la poignée fermée vers
 * l'extérieur. Les vues poignée et contenu sont nommées par les attributs handle et content.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	// Valeurs de l'attribut direction (res/values/attrs.xml) : rightToLeft 0, bottomToTop 1,
	// leftToRight 2, topToBottom 3.
	private static final int DROITE_VERS_GAUCHE = 0;
	private static final int BAS_VERS_HAUT = 1;
	private static final int HAUT_VERS_BAS = 3;

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStarted();

		void onScrollEnded();
	}

	/**
	 * True for bottomToTop and topToBottom. Any other value lays the drawer out horizontally.
	 */
	private final boolean vertical;
	// Le tiroir part du bas ou de la droite.
	private final boolean depuisFin;
	private final int handleId;
	private final int contentId;
	/**
	 * Pixels by which the closed handle is pushed past its starting edge.
	 */
	private final int bottomOffset;
	/**
	 * Pixels left free at the far edge when open. This amount is also taken off the content's
	 * length.
	 */
	private final int topOffset;
	/**
	 * When false, no click listener is set, so only animateClose changes the state.
	 */
	private final boolean allowSingleTap;
	/**
	 * Decides whether handle clicks report scroll start and end to the scroll listener.
	 */
	private final boolean animateOnClick;

	private View poignee;
	private View contenu;
	private boolean ouvert;

	private OnDrawerOpenListener openListener;
	private OnDrawerCloseListener closeListener;
	private OnDrawerScrollListener scrollListener;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
		// A missing attribute gives 1 (bottomToTop), so vertical and depuisFin are both true. A
		// value of 2 makes both false, so the drawer lies horizontally and starts from the left.
		int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, BAS_VERS_HAUT);
		vertical = direction == BAS_VERS_HAUT || direction == HAUT_VERS_BAS;
		depuisFin = direction == BAS_VERS_HAUT || direction == DROITE_VERS_GAUCHE;
		handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
		contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
		bottomOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_bottomOffset, 0);
		topOffset = (int) a.getDimension(R.styleable.MultiDirectionSlidingDrawer_topOffset, 0);
		allowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
		animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		poignee = findViewById(handleId);
		contenu = findViewById(contentId);
		// Matches ouvert starting false.
		contenu.setVisibility(View.GONE);
		if (allowSingleTap) {
			poignee.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ouvert) fermer(animateOnClick);
					else ouvrir(animateOnClick);
				}
			});
		}
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		closeListener = listener;
	}

	public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
		scrollListener = listener;
	}

	public boolean isOpened() {
		return ouvert;
	}

	/** Ferme le tiroir d'un coup, en prévenant du début et de la fin du glissement. */
	public void animateClose() {
		// fermer does not check the current state, so the close listener also fires when the
		// drawer is already closed.
		fermer(true);
	}

	private void ouvrir(boolean glissement) {
		if (glissement) scrollListener.onScrollStarted();
		ouvert = true;
		contenu.setVisibility(View.VISIBLE);
		// Needed because onLayout places both views from ouvert; without a new layout the handle
		// stays where it was.
		requestLayout();
		if (glissement) scrollListener.onScrollEnded();
		openListener.onDrawerOpened();
	}

	private void fermer(boolean glissement) {
		if (glissement) scrollListener.onScrollStarted();
		ouvert = false;
		contenu.setVisibility(View.GONE);
		requestLayout();
		if (glissement) scrollListener.onScrollEnded();
		closeListener.onDrawerClosed();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int largeur = MeasureSpec.getSize(widthMeasureSpec);
		int hauteur = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(poignee, widthMeasureSpec, heightMeasureSpec);
		if (vertical) {
			// Content gets the full cross size and the axis length minus topOffset and the handle.
			// For example, 800 - 50 - 60 = 690, and Math.max keeps the result at 0 or more.
			contenu.measure(MeasureSpec.makeMeasureSpec(largeur, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, hauteur - topOffset - poignee.getMeasuredHeight()), MeasureSpec.EXACTLY));
		} else {
			contenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, largeur - topOffset - poignee.getMeasuredWidth()), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(hauteur, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(largeur, hauteur);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Tout se place le long de l'axe du tiroir : longueur totale, poignée et contenu.
		int total = vertical ? b - t : r - l;
		int travers = vertical ? r - l : b - t;
		int taillePoignee = vertical ? poignee.getMeasuredHeight() : poignee.getMeasuredWidth();
		int traversPoignee = vertical ? poignee.getMeasuredWidth() : poignee.getMeasuredHeight();
		int tailleContenu = vertical ? contenu.getMeasuredHeight() : contenu.getMeasuredWidth();
		int posPoignee;
		int posContenu;
		// With a total of 800, a handle of 60 and a bottomOffset of 0, the closed handle sits at
		// 740 and the content starts at 800, off the view. Open with a topOffset of 50, the handle
		// sits at 50 and the content runs from 110 to 800.
		if (depuisFin) {
			posPoignee = ouvert ? topOffset : total - taillePoignee + bottomOffset;
			posContenu = posPoignee + taillePoignee;
		} else {
			// Mirror case with the same numbers: open, the handle sits at 690 and the content runs
			// from 0 to 690. Closed, the handle sits at 0 and the content ends at 0.
			posPoignee = ouvert ? total - topOffset - taillePoignee : -bottomOffset;
			posContenu = posPoignee - tailleContenu;
		}
		// Centers the handle across the axis, so a 100-wide handle in 480 starts at 190.
		int centre = (travers - traversPoignee) / 2;
		if (vertical) {
			poignee.layout(centre, posPoignee, centre + traversPoignee, posPoignee + taillePoignee);
			contenu.layout(0, posContenu, travers, posContenu + tailleContenu);
		} else {
			poignee.layout(posPoignee, centre, posPoignee + taillePoignee, centre + traversPoignee);
			contenu.layout(posContenu, 0, posContenu + tailleContenu, travers);
		}
	}
}
