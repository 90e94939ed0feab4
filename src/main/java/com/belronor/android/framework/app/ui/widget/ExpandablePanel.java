/*
 * Hosts a handle, a content view and a shadow, found by ids given as XML attributes, and animates
 * the content's layout height between a collapsed start height and a measured full height. Clicks
 * on the handle or shadow call toggle(), which runs ExpandAnimation on the content and flips
 * mExpanded. Vertical drags caught by onInterceptTouchEvent resize the content in onTouchEvent,
 * and a final toggle() settles the panel on release. The shadow's alpha follows how far the
 * content is expanded. Headline updates, received while attached, decide whether drags and shadow
 * clicks are enabled and whether the panel slides out of view.
 */
package com.belronor.android.framework.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belronor.android.framework.app.WSIApp;
import com.belronor.android.framework.app.headlines.HeadlineItem;
import com.belronor.android.framework.app.headlines.HeadlinesManager;
import com.belronor.android.framework.app.headlines.HeadlinesUpdatesListener;
import com.belronor.android.framework.utils.Ui;
import com.belronor.android.framework.utils.WSIAppDisplayMetrics;
import com.belronor.android.weather.R;

import java.util.HashSet;
import java.util.Set;

/**
 * onFinishInflate must run before toggle, onMeasure or state restore, because mHandle, mContent
 * and mShadow are looked up there.
 */
public class ExpandablePanel extends LinearLayout implements HeadlinesUpdatesListener {

	/**
	 * MOVE_THRESHOLD is compared in raw pixels. TAP_THRESHOLD is in dp and is scaled in the
	 * constructor: at density 2.0, 30 * 2 + 0.5 = 60.5, which truncates to 60 px.
	 */
	private static final int MOVE_THRESHOLD = 30;
	private static final int TAP_THRESHOLD = 30;
	/**
	 * Also serves as the default expand/collapse duration when the animationDuration attribute is
	 * absent.
	 */
	private static final int MAX_CLICK_DURATION = 300;

	/**
	 * Alpha 0x99 (153 of 255) is the shadow's alpha when the panel is fully expanded.
	 */
	private static final int DEFAULT_FADE_COLOR = 0x99000000;

	private static final String EXCEPTION_ERROR = " attribute is required and must refer to a valid child.";

	public static final int EXPANDABLE_PANEL_VISIBILITY_DURATION = 400;
	
	/**
	 * FOCUS_UP is sent on ACTION_UP and ACTION_CANCEL, and FOCUS_MOVE on each drag step in
	 * onTouchEvent.
	 */
	public static interface ExpandablePanelFocusChanged {
		public final static int FOCUS_UP = 1;
		public final static int FOCUS_MOVE = 3;

		void onFocusChanged(int what);
	}

	public static interface VisibilityChangeListener {
		/**
		 * @see View#onVisibilityChanged(View, int)
		 */
		void onVisibilityChanged(int visibility);
	}

	/**
	 * Animates the height of the whole panel, not its content. The cast of the layout params means
	 * the panel's parent must be a RelativeLayout. The constructor makes the view visible at once
	 * and sets its starting height: 0 to expand, WRAP_CONTENT to collapse.
	 */
	private static class FadeInOutAnimation extends Animation {

		private static final int EXPAND = 0;
		private static final int COLLAPSE = 1;

		private final RelativeLayout.LayoutParams mLayoutParams;
		private final View mView;
		private int mEndHeight;
		private final int mType;

		FadeInOutAnimation(final View view, final int type) {
			setDuration(EXPANDABLE_PANEL_VISIBILITY_DURATION);
			mView = view;
			// For expansion, setVisibilityWithAnimation replaces this captured height through
			// setHeight.
			mEndHeight = mView.getHeight();
			mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			mType = type;
			if (mType == EXPAND) {
				mLayoutParams.height = 0;
			} else {
				mLayoutParams.height = LayoutParams.WRAP_CONTENT;
			}
			view.setVisibility(View.VISIBLE);
		}

		void setHeight(int height) {
			mEndHeight = height;
		}

		@Override
		protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
			super.applyTransformation(interpolatedTime, transformation);
			// Before the end, the height scales linearly: with mEndHeight 120 at time 0.25, expand
			// gives 30 px and collapse gives 90 px. At the end, expand restores WRAP_CONTENT,
			// while collapse hides the view and leaves its last height in place.
			if (interpolatedTime < 1.0f) {
				if (mType == EXPAND) {
					mLayoutParams.height = (int) (mEndHeight * interpolatedTime);
				} else {
					mLayoutParams.height = (int) (mEndHeight * (1 - interpolatedTime));
				}
				mView.requestLayout();
			} else {
				if (mType == EXPAND) {
					mLayoutParams.height = LayoutParams.WRAP_CONTENT;
					mView.requestLayout();
				} else {
					mView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The order of fields in writeToParcel must match the read order in the Parcel constructor.
	 * childrenStates is read with the supplied class loader so that child states of application
	 * classes can be rebuilt.
	 */
	public static class ExpandablePanelState extends BaseSavedState {

		private SparseArray childrenStates;
		private boolean mExpanded;
		private boolean mIsUsingDragViewTouchEvents;
		private int mCollapsedHeightStart;
		private int mCollapsedHeight;
		private int mContentHeight;
		private int mShadowColor;
		private float mTranslateY;

		ExpandablePanelState(final Parcelable superState) {
			super(superState);
		}

		private ExpandablePanelState(final Parcel in, final ClassLoader loader) {
			super(in);
			mExpanded = in.readByte() != 0;
			mIsUsingDragViewTouchEvents = in.readByte() != 0;
			mCollapsedHeightStart = in.readInt();
			mCollapsedHeight = in.readInt();
			mContentHeight = in.readInt();
			mShadowColor = in.readInt();
			childrenStates = in.readSparseArray(loader);
			mTranslateY = in.readFloat();
		}

		@Override
		public void writeToParcel(final Parcel out, final int flags) {
			super.writeToParcel(out, flags);
			out.writeByte((byte) (mExpanded ? 1 : 0));
			out.writeByte((byte) (mIsUsingDragViewTouchEvents ? 1 : 0));
			out.writeInt(mCollapsedHeightStart);
			out.writeInt(mCollapsedHeight);
			out.writeInt(mContentHeight);
			out.writeInt(mShadowColor);
			out.writeSparseArray(childrenStates);
			out.writeFloat(mTranslateY);
		}

		/**
		 * The one-argument createFromParcel falls back to this class's own loader.
		 */
		public static final ClassLoaderCreator<ExpandablePanelState> CREATOR = new ClassLoaderCreator<ExpandablePanelState>() {
			public ExpandablePanelState createFromParcel(final Parcel in) {
				return new ExpandablePanelState(in, ExpandablePanelState.class.getClassLoader());
			}

			public ExpandablePanelState createFromParcel(final Parcel in, final ClassLoader loader) {
				return new ExpandablePanelState(in, loader);
			}

			public ExpandablePanelState[] newArray(final int size) {
				return new ExpandablePanelState[size];
			}
		};

		@Override
		public String toString() {
			return "ExpandablePanelState [mExpanded=" + mExpanded + "] " + Integer.toHexString(System.identityHashCode(this)); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	private View mHandle;
	private View mContent;

	/**
	 * The shadow's base ARGB color; getShadowColor scales only its alpha byte by mSlideOffset.
	 */
	private int mCoveredFadeColor = DEFAULT_FADE_COLOR;

	/**
	 * Flipped when toggle() starts its animation, so during the animation it already reports the
	 * target state.
	 */
	private boolean mExpanded = false;
	/**
	 * Set to true by onRestoreInstanceState and cleared when any toggle animation ends.
	 */
	private boolean mExpandablePanelRestore = false;
	/**
	 * Decides whether the shadow becomes clickable on expand; it is driven by setOpenEnabled.
	 */
	private boolean mIsShadowInteractive = true;
	/**
	 * While true, move events go to LinearLayout's default interception instead of the drag
	 * threshold. Dragging the handle of an expanded panel sets it to false.
	 */
	private boolean mIsUsingDragViewTouchEvents;

	/**
	 * mCollapsedHeightStart is the smallest content height and the collapse target.
	 * mCollapsedHeight is set to the content height after each drag step and is saved with the
	 * state.
	 */
	private int mCollapsedHeight = 0;
	private int mCollapsedHeightStart = 0;
	private int mCollapsedBottomPadding = 0;
	/**
	 * Expand target for the content, recomputed in onMeasure.
	 */
	private int mContentHeight = 0;
	private int mAnimationDuration = 0;
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; used for the drag direction and the
	 * tap distance.
	 */
	private int mInitialMotionY;
	private long mStartClickTime;
	private boolean mIsTouchEventEnable = true;
	/**
	 * Fans expand and collapse events out to mListeners and updates the shadow.
	 */
	private final DefaultOnExpandListener mDefaultOnExpandListener = new DefaultOnExpandListener();
	private final Set<OnExpandListener> mListeners = new HashSet<OnExpandListener>();
	private final Set<VisibilityChangeListener> mVisibilityChangeListener = new HashSet<VisibilityChangeListener>();

	/**
	 * mLastY equal to Float.MIN_VALUE marks "no previous move". mLastDirection is the sign of the
	 * latest move step: -1 up, 1 down, 0 none.
	 */
	private float mLastY = 0;
	private float mLastDirection = 0;
	/**
	 * 0 at the collapsed start height and 1 at the full content height.
	 */
	private float mSlideOffset = 1.0f;

	private int mTapThreshold;
	/**
	 * The distance the panel slides up when there are no headlines.
	 */
	private int mDefCollapsedHeight;
	private int mHandleId;
	private int mContentId;
	private int mShadowId;

	private View mShadow;
	/**
	 * Handle touch tracking. isHandleDragging becomes true after more than MOVE_THRESHOLD px of
	 * movement and is cleared on up or cancel.
	 */
	private float mHandleButtonInitialMotionY;
	private boolean isHandleDragging = false;
	private ExpandablePanelFocusChanged mExpandablePanelFocusChanged;

	public ExpandablePanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor no attributes are read, so ids and heights keep their zero
		// defaults.
		if (isInEditMode()) {
			return;
		}
		final TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);

		// The dimension is truncated to whole pixels, and both collapsed heights start equal.
		mCollapsedHeight = (int) attributeArray.getDimension(R.styleable.ExpandablePanel_collapsedHeight, 0.0f);
		mCollapsedHeightStart = mCollapsedHeight;
		mAnimationDuration = attributeArray.getInteger(R.styleable.ExpandablePanel_animationDuration, MAX_CLICK_DURATION);
		mCollapsedBottomPadding = attributeArray.getDimensionPixelSize(R.styleable.ExpandablePanel_collapsedPaddingBottom, 0);

		final float tapThreshold = WSIAppDisplayMetrics.getDisplayMetrics(getContext()).density * TAP_THRESHOLD;
		mTapThreshold = (int) (tapThreshold + 0.5f);
		mDefCollapsedHeight = getResources().getDimensionPixelSize(R.dimen.headline_bar_collapsed_height);

		// All three ids are required. A missing one throws here, before the children exist;
		// onFinishInflate later checks that the handle and content ids resolve.
		final int handleId = attributeArray.getResourceId(R.styleable.ExpandablePanel_handle, 0);
		if (handleId == 0) {
			throw new IllegalArgumentException("handle" + EXCEPTION_ERROR);
		}
		final int contentId = attributeArray.getResourceId(R.styleable.ExpandablePanel_content, 0);
		if (contentId == 0) {
			throw new IllegalArgumentException("content" + EXCEPTION_ERROR);
		}

		final int shadowId = attributeArray.getResourceId(R.styleable.ExpandablePanel_shadow, 0);
		if (shadowId == 0) {
			throw new IllegalArgumentException("shadow" + EXCEPTION_ERROR);
		}

		mHandleId = handleId;
		mContentId = contentId;
		mShadowId = shadowId;

		// The framework still saves state only for a panel that has an id.
		setSaveEnabled(true);
		attributeArray.recycle();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on attach and unregistered on detach, so the manager calls back only while
		// the panel is in a window.
		getHeadlinesManager().registerHeadlinesUpdatesListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		// Visibility listeners are dropped on detach and must be added again if the panel is
		// reattached.
		mVisibilityChangeListener.clear();
		getHeadlinesManager().unregisterHeadlinesUpdatesListener(this);
		super.onDetachedFromWindow();
	}

	private HeadlinesManager getHeadlinesManager() {
		return WSIApp.from(getContext()).getHeadlinesManager();
	}

	private void setTouchEventEnable(boolean isTouchEventEnable) {
		mIsTouchEventEnable = isTouchEventEnable;
	}

	public void setEnableDragViewTouchEvents(boolean isUsingDragViewTouchEvents) {
		mIsUsingDragViewTouchEvents = isUsingDragViewTouchEvents;
	}

	private void setShadowInteractive(boolean isClickableShadow) {
		mIsShadowInteractive = isClickableShadow;
	}

	/**
	 * Sets the color to "fade" the covered content to, essentially a modal
	 * color.
	 * 
	 * @param color
	 *            The color to fade to, 0x00000000 will disable the fade effect.
	 */
	public void setCoveredFadeColor(final int color) {
		mCoveredFadeColor = color;
		invalidate();
	}

	/**
	 * Adds a callback to be executed when the expandable panel is expanded or
	 * collapsed.
	 * 
	 * @param onExpandListener
	 */
	public void addOnExpandListener(final OnExpandListener onExpandListener) {
		mListeners.add(onExpandListener);
	}

	/**
	 * Removes a callback for expand/collapse events.
	 * 
	 * @param onExpandListener
	 */
	public void removeOnExpandListener(final OnExpandListener onExpandListener) {
		mListeners.remove(onExpandListener);
	}

	/**
	 * Set the starting height of the collapsed view of the widget. Must be
	 * expressed in pixels.
	 * 
	 * @param heightStart
	 *            The height of the widget in its collapsed state.
	 */
	public void setStartCollapsedHeight(final int heightStart) {
		mCollapsedHeightStart = heightStart;
		// Resizes the content at once if it has already been found, then lays out again.
		initHeaderSize();
		requestLayout();
	}

	/**
	 * Set the height of the collapsed view of the widget. Must be
	 * expressed in pixels.
	 * 
	 * @param height
	 *            The height of the widget in its collapsed state.
	 */
	public void setCollapsedHeight(final int height) {
		mCollapsedHeight = height;
		requestLayout();
	}

	/**
	 * Acts only after updateContentView(0) has set the flag. It slides the panel back over 100 ms
	 * and expands it if it is collapsed and the last headline update had a thumbnail or more than
	 * one item.
	 */
	public void revealIfNeeded() {
		if (mFlagRevealNeeded) {
			animate().translationY(0).setDuration(100).start();
			if (!isExpanded() && (hasItemWithThumbnail || totalCount > 1)) {
				toggle();
			}
			mFlagRevealNeeded = false;
		}
	}

	/**
	 * Reapplies the measured full height to the content if onMeasure has set one. For zero or one
	 * headline it adjusts translation, and when no item has a thumbnail it calls toggle(), which
	 * flips whichever state the panel is in.
	 */
	public void updateContentView(int count) {
		ViewGroup.LayoutParams params = mContent.getLayoutParams();
		if (mContentHeight > 0) {
			params.height = mContentHeight;
		}
		
		mContent.setLayoutParams(params);
		if (count <= 1) {
			if (count == 0) {
				// With no headlines, the panel slides up by the collapsed bar height so that it is
				// out of view, until revealIfNeeded() brings it back.
				animate().translationY(-mDefCollapsedHeight).setDuration(100).start();
				mFlagRevealNeeded = true;
			} else {
				// One headline: undo any earlier slide-out.
				if (getTranslationY() != 0) {
					animate().translationY(0).setDuration(100).start();
				}
			}

			if (!hasItemWithThumbnail) {
				toggle();
			}
		}
	}

	/**
	 * The duration of the expand/collapse animation, in ms.
	 * 
	 * @param duration
	 *            Milliseconds.
	 */
	public void setAnimationDuration(final int duration) {
		mAnimationDuration = duration;
	}

	/**
	 * Sets the padding to place below the expandable content when in the
	 * collapsed state.
	 * 
	 * @param bottomPadding
	 *            The padding value, in pixels.
	 */
	public void setCollapsedBottomPadding(final int bottomPadding) {
		mCollapsedBottomPadding = bottomPadding;
		invalidate();
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public boolean isExpandablePanelRestored() {
		return mExpandablePanelRestore;
	}

	public void setExpandablePanelRestore(boolean expandablePanelRestore) {
		mExpandablePanelRestore = expandablePanelRestore;
	}

	public void setExpandablePanelFocusChanged(ExpandablePanelFocusChanged expandablePanelFocusChanged) {
		this.mExpandablePanelFocusChanged = expandablePanelFocusChanged;
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE && isContentVisible();
	}

	/**
	 * While set, visibility changes are not reported to the registered
	 * {@link VisibilityChangeListener}s. The default value is {@code false}.
	 */
	private boolean lockToHidden;

	public void unlockVisibility() {
		lockToHidden = false;
	}

	public boolean isHiddenAndLocked() {
		return lockToHidden;
	}

	/**
	 * The flag is set before the change, so listeners do not hear of GONE. showAndUnlock clears it
	 * first, so VISIBLE is reported.
	 */
	public void hideAndLock() {
		lockToHidden = true;
		setVisibility(View.GONE);
	}

	public void showAndUnlock() {
		lockToHidden = false;
		setVisibility(View.VISIBLE);
	}

	/**
	 * The start height is read from the current layout height, so after a partial drag the
	 * animation continues from where the finger left the content. Listeners are notified before
	 * the animation runs.
	 */
	public synchronized void toggle() {
		Animation a;
		if (mExpanded) {
			a = new ExpandAnimation(mContent.getLayoutParams().height, mCollapsedHeightStart);
			mDefaultOnExpandListener.onCollapse(mHandle, mContent);
		} else {
			a = new ExpandAnimation(mContent.getLayoutParams().height, mContentHeight);
			mDefaultOnExpandListener.onExpand(mHandle, mContent);
		}
		a.setDuration(mAnimationDuration);

		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				mExpandablePanelRestore = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		mContent.startAnimation(a);
		mExpanded = !mExpanded;
	}

	/**
	 * Animates the panel to the given visibility, unless it is hidden and
	 * locked or already has that visibility.
	 * 
	 * @param visibility
	 *            The target visibility.
	 */
	public void setVisibilityWithAnimation(final int visibility) {
		// When showing, the panel grows from 0 to mCollapsedHeightStart, then returns to
		// WRAP_CONTENT at the end.
		if (!isHiddenAndLocked() && (visibility != getVisibility())) {

			if (visibility == View.VISIBLE) {
				mFadeInOutAnimation = new FadeInOutAnimation(this, FadeInOutAnimation.EXPAND);
				mFadeInOutAnimation.setHeight(mCollapsedHeightStart);
			} else {
				mFadeInOutAnimation = new FadeInOutAnimation(this, FadeInOutAnimation.COLLAPSE);
			}
			startAnimation(mFadeInOutAnimation);
		}
	}

	/**
	 * True when no visibility animation has been started or the last one has finished.
	 */
	public boolean isVisibilityAnimationEnded() {
		return (mFadeInOutAnimation == null || mFadeInOutAnimation.hasEnded());
	}

	public void addVisibilityChangeListener(VisibilityChangeListener visibilityChangeListener) {
		mVisibilityChangeListener.add(visibilityChangeListener);
	}

	public void removeVisibilityChangeListener(VisibilityChangeListener visibilityChangeListener) {
		mVisibilityChangeListener.remove(visibilityChangeListener);
	}

	public boolean isContentVisible() {
		return (mContent.getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (!lockToHidden) {
			for (VisibilityChangeListener vl : mVisibilityChangeListener) {
				vl.onVisibilityChanged(visibility);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable parcelable = super.onSaveInstanceState();
		final ExpandablePanelState eps = new ExpandablePanelState(parcelable);
		eps.mExpanded = mExpanded;
		eps.mIsUsingDragViewTouchEvents = mIsUsingDragViewTouchEvents;
		eps.mCollapsedHeightStart = mCollapsedHeightStart;
		eps.mCollapsedHeight = mCollapsedHeight;
		eps.mContentHeight = mContentHeight;
		// Recomputes the slide offset and shadow color from the current content height, so the
		// saved color matches the saved heights.
		initShadow();
		eps.mShadowColor = getShadowColor();
		eps.childrenStates = new SparseArray();
		eps.mTranslateY = getTranslationY();
		// Children are saved into this state's own array, because dispatchSaveInstanceState below
		// freezes only this view. Children without ids contribute nothing.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).saveHierarchyState(eps.childrenStates);
		}
		return eps;
	}

	@Override
	protected void onRestoreInstanceState(final Parcelable state) {
		// Assumes the state came from onSaveInstanceState; restore runs after inflation, so
		// mShadow is already set.
		final ExpandablePanelState eps = (ExpandablePanelState) state;
		super.onRestoreInstanceState(eps.getSuperState());
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).restoreHierarchyState(eps.childrenStates);
		}
		mExpanded = eps.mExpanded;
		mExpandablePanelRestore = true;
		mIsUsingDragViewTouchEvents = eps.mIsUsingDragViewTouchEvents;
		mCollapsedHeightStart = eps.mCollapsedHeightStart;
		mCollapsedHeight = eps.mCollapsedHeight;
		mContentHeight = eps.mContentHeight;
		mShadow.setBackgroundColor(eps.mShadowColor);
		mShadow.setClickable(mExpanded);
		// Notifies listeners so they match the restored expanded state. The shadow's clickability
		// follows mExpanded directly rather than mIsShadowInteractive.
		if (mExpanded) {
			mDefaultOnExpandListener.onExpand(mHandle, mContent);
			mShadow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					toggle();
				}
			});
		}
		setTranslationY(eps.mTranslateY);
	}

	@Override
	protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
		// Only this view's own state goes into the shared container. Child states travel inside
		// ExpandablePanelState instead.
		super.dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
		super.dispatchThawSelfOnly(container);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHandle = Ui.viewById(this, mHandleId);
		if (mHandle == null) {
			throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
		}


		mHandle.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				toggle();
			}

		});
		mHandle.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getAction is not masked, so secondary-pointer actions match no case here.
				int action = event.getAction();
				final float moveY = event.getY();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					mHandleButtonInitialMotionY = moveY;
					break;
				}
				case MotionEvent.ACTION_UP: {
					mHandleButtonInitialMotionY = Float.MIN_VALUE;
					isHandleDragging = false; 
					break;
				}

				case MotionEvent.ACTION_MOVE: {
					final float yDiff = Math.abs(moveY - mHandleButtonInitialMotionY);
					if (yDiff > MOVE_THRESHOLD) {
						isHandleDragging = true;
					}
					break;
					
				}
				
				case MotionEvent.ACTION_CANCEL: {
					mHandleButtonInitialMotionY = Float.MIN_VALUE;
					isHandleDragging = false; 
					break;
				}
				}
				// Once an expanded panel's handle is dragged more than 30 px, events go to the
				// panel's onTouchEvent to resize it. Otherwise the handle handles them itself,
				// which is also what fires its click listener.
				if (mExpanded && isHandleDragging) {
					mIsUsingDragViewTouchEvents = false;
					return onTouchEvent(event);
				}
				return mHandle.onTouchEvent(event);
			}
		});

		mContent = Ui.viewById(this, mContentId);
		if (mContent == null) {
			throw new IllegalArgumentException("The content attribute must refer to an existing child.");
		}

		mShadow = Ui.viewById(this, mShadowId);
		mShadow.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				toggle();
			}
		});
		// The shadow starts non-clickable and only becomes clickable through expand handling or
		// restore.
		mShadow.setClickable(false);

		// Sets the content to the collapsed start height right after it is found.
		initHeaderSize();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// MeasureSpec.UNSPECIFIED is 0, which as a spec means unspecified mode with size 0, so the
		// content reports its natural height.
		mContent.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
		// Example: with panel height 500 and padding 20, content measuring 800 gives
		// mContentHeight 480, while content measuring 300 gives 300. While the panel height is
		// still 0, 0 - 20 is not positive, so the value is left unchanged.
		if (getHeight() < mContent.getMeasuredHeight() + mCollapsedBottomPadding) {
			if (getHeight() - mCollapsedBottomPadding > 0) {
				mContentHeight = (getHeight() - mCollapsedBottomPadding);
			}
		} else if (mContent.getMeasuredHeight() > 0) {
			mContentHeight = mContent.getMeasuredHeight();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Holds the last visibility animation, the slide-out flag set by updateContentView, and the
	 * counts from the last headline update.
	 */
	private FadeInOutAnimation mFadeInOutAnimation;
	private boolean mFlagRevealNeeded;

	private boolean hasItemWithThumbnail;

	private int totalCount;

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// When enabled, ACTION_DOWN only records the start. A move is stolen from the children
		// once it passes MOVE_THRESHOLD, unless drag-view mode defers to LinearLayout.
		if (mIsTouchEventEnable) {
			final int action = ev.getActionMasked();
			final float moveY = ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				mInitialMotionY = (int) moveY;
				mStartClickTime = System.currentTimeMillis();
				return false;
			}

			case MotionEvent.ACTION_MOVE: {
				if (mIsUsingDragViewTouchEvents) {
					return super.onInterceptTouchEvent(ev);
				}

				final float yDiff = Math.abs(moveY - mInitialMotionY);
				if (yDiff > MOVE_THRESHOLD) {
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				onFocusChanged(ExpandablePanelFocusChanged.FOCUS_UP);
				final long clickDuration = System.currentTimeMillis() - mStartClickTime;
				if (clickDuration < MAX_CLICK_DURATION) {
					return false; // must click
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				onFocusChanged(ExpandablePanelFocusChanged.FOCUS_UP);
			}
			}
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (mIsTouchEventEnable) {
			final int action = event.getActionMasked();
			final float moveY = event.getY();
			switch (action) {
			case MotionEvent.ACTION_UP: {
				onFocusChanged(ExpandablePanelFocusChanged.FOCUS_UP);
				// A movement shorter than the tap threshold sets mExpanded from the last movement
				// direction. toggle() then inverts it, so the final state follows the direction of
				// the last move: down expands, up collapses.
				if (Math.abs(mLastY - mInitialMotionY) < mTapThreshold) {
					mExpanded = mLastDirection < 0;
				}
				toggle();
				// either the drag ended or the tap ended
				mLastDirection = 0;
				mLastY = Float.MIN_VALUE;
				return true;
			}

			case MotionEvent.ACTION_MOVE: {
				if (mLastY != Float.MIN_VALUE) {
					// distance moved since the previous event
					final float yDelta = moveY - mLastY;
					final ViewGroup.LayoutParams lp = mContent.getLayoutParams();

					// to up
					if (mInitialMotionY > mLastY) {
						if ((lp.height + yDelta) < mCollapsedHeightStart) {
						} else {
							lp.height = (int) (lp.height + yDelta);
						}
						// swipe to down
					} else if (mContentHeight > (lp.height + yDelta)) {
						lp.height = (int) (lp.height + yDelta);
					}

					// Clamp example: with full height 480, start 60, height 470 and delta +25, the
					// result 495 becomes 480.
					if (lp.height > mContentHeight) {
						lp.height = mContentHeight;
					} else if (lp.height < mCollapsedHeightStart) {
						lp.height = mCollapsedHeightStart;
					}

					// lp is the content's own params object and has already been changed in place.
					// The posted step applies it, records it as mCollapsedHeight and recolors the
					// shadow.
					post(new Runnable() {
						public void run() {
							mCollapsedHeight = lp.height;
							mContent.setLayoutParams(lp);
							initShadow();
						}
					});
					onFocusChanged(ExpandablePanelFocusChanged.FOCUS_MOVE);
					invalidate();
				}
				// otherwise this is the start of a drag
				mLastY = moveY;
				if (event.getHistorySize() > 0) {
					// Compares with the oldest sample batched into this event; signum yields -1, 0
					// or 1.
					mLastDirection = Math.signum(mLastY - event.getHistoricalY(0));
				}

				return true;
			}

			case MotionEvent.ACTION_CANCEL: {
				// On cancel, only the focus listener is told; the drag fields keep their values.
				onFocusChanged(ExpandablePanelFocusChanged.FOCUS_UP);
			}
			}
			return false;
		} else {
			return super.onTouchEvent(event);
		}

	}

	private void onFocusChanged(int action) {
		if (mExpandablePanelFocusChanged != null) {
			mExpandablePanelFocusChanged.onFocusChanged(action);
		}
	}

	/**
	 * Initializes the shadow
	 */
	private void initShadow() {
		updateSlideOffset();
		mShadow.setBackgroundColor(getShadowColor());
	}

	private void updateSlideOffset() {
		ViewGroup.LayoutParams lp = mContent.getLayoutParams();
		// Example: with full height 480, start 60 and current height 270, the offset is 210 / 420
		// = 0.5. A height below the start gives 0.
		float totalPixelOffset = mContentHeight - mCollapsedHeightStart;

		float currentPixelOffset = (lp.height >= mCollapsedHeightStart) ? lp.height - mCollapsedHeightStart : 0;
		mSlideOffset = currentPixelOffset / totalPixelOffset;
	}

	/**
	 * Returns the color for the shadow, based on how expanded the panel is and
	 * the values of the original shadow color.
	 * 
	 * @return The shadow color with the alpha modulated via the slide offset.
	 */
	private int getShadowColor() {
		// Example: with 0x99000000 at offset 0.5, the alpha is 153 * 0.5 = 76.5, truncated to 76,
		// giving 0x4C000000.
		final int baseColor = mCoveredFadeColor & 0x00FFFFFF;
		final float alpha = ((mCoveredFadeColor & 0xFF000000) >>> 24) * mSlideOffset;
		return ((int) alpha) << 24 | baseColor;
	}

	/**
	 * Resets the height of the content view to the collapsed start height
	 */
	private void initHeaderSize() {
		// Does nothing until onFinishInflate has found the content.
		if (mContent != null) {
			final ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
			layoutParams.height = mCollapsedHeightStart;
			mContent.setLayoutParams(layoutParams);
		}
	}

	/*
	 * Default <code>onExpand</code> callback implementation.
	 */
	private class DefaultOnExpandListener implements OnExpandListener {

		@Override
		public void onCollapse(final View handle, final View content) {
			for (OnExpandListener listener : mListeners) {
				if (listener != null) {
					listener.onCollapse(handle, content);
				}
			}
			initShadow();
			mShadow.setClickable(false);
		}

		@Override
		public void onExpand(final View handle, final View content) {
			for (OnExpandListener listener : mListeners) {
				if (listener != null) {
					listener.onExpand(handle, content);
				}
			}
			mShadow.setClickable(mIsShadowInteractive);
		}

	}

	/*
	 * Simple animation to expand or collapse the panel
	 */
	private class ExpandAnimation extends Animation {

		private final int mStartHeight;
		private final int mDeltaHeight;

		ExpandAnimation(final int startHeight, final int endHeight) {
			mStartHeight = startHeight;
			mDeltaHeight = endHeight - startHeight;
		}

		@Override
		protected void applyTransformation(final float interpolatedTime, final Transformation transform) {
			final ViewGroup.LayoutParams lp = mContent.getLayoutParams();
			lp.height = (int) (mStartHeight + mDeltaHeight * interpolatedTime);
			mContent.setLayoutParams(lp);
			initShadow();
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	@Override
	public void onHeadlineUpdated(HeadlinesManager headlinesManager, Set<HeadlineItem> headlineItems) {
		hasItemWithThumbnail = false;
		totalCount = 0;
		// Counts the items and notes whether any has a thumbnail.
		for (HeadlineItem item : headlineItems) {
			if (item.hasThumbnail()) {
				hasItemWithThumbnail = true;
			}
			totalCount++;
		}

		// No headlines disables opening. A single headline enables it only when that item has a
		// thumbnail, whichever state the panel is in. Two or more headlines enable it.
		if (totalCount == 0) {
			setOpenEnabled(false);
			return;
		} else if (totalCount == 1) {
			if (isExpanded()) {
				if (!hasItemWithThumbnail) {
					setOpenEnabled(false);
				} else {
					setOpenEnabled(true);
				}
			} else {
				setOpenEnabled(hasItemWithThumbnail);
			}
			return;
		}

		if (totalCount == 0 || totalCount == 1) {
			setOpenEnabled(false);
		} else {
			setOpenEnabled(true);
		}
	}

	/**
	 * Affects whether drags are handled and whether the shadow becomes clickable on the next
	 * expand. A shadow that is already clickable stays so until the next collapse or expand.
	 */
	private void setOpenEnabled(boolean enable) {
		setShadowInteractive(enable);
		setTouchEventEnable(enable);
	}

	/**
	 * An expand/collapse listener. Provides a simple callback mechanism to
	 * react to the expansion and collapsing of a {@link ExpandablePanel}.
	 * 
	 */
	public interface OnExpandListener {

		/**
		 * Callback invoked when the expandable view is collapsed.
		 * 
		 * @param handle
		 *            The with which to interact with expand/collapse operation.
		 * @param content
		 *            The content View that contains application specific views
		 *            and/or layouts.
		 */
		void onCollapse(View handle, View content);

		/**
		 * Callback invoked when the expandable view is expanded.
		 * 
		 * @param handle
		 *            The with which to interact with expand/collapse operation.
		 * @param content
		 *            The content View that contains application specific views
		 *            and/or layouts.
		 */
		void onExpand(View handle, View content);

	}

}
