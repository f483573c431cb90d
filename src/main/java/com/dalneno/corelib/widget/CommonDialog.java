/*
 * Builds a styled dialog from values gathered by a fluent builder. Each setter stores text,
 * listeners, an icon or a custom view and returns the builder. One of two factory methods then
 * inflates a layout, fills in or hides each part, and returns the dialog without showing it. Both
 * factories size the panel to 90% of the screen width and choose by SDK version which button role
 * sits on the left. Both hide any button, message or custom area whose value is null, and route
 * clicks through wrappers that are given the builder, the caller's listener and the dialog.
 */
package com.dalneno.corelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.DeviceUtils;

/**
 * 对话框
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	public CommonDialog(Context context) {
		super(context);
	}

	public static class CommonDialogBuilder {
		protected Context context;
		protected DialogInterface.OnClickListener positiveListener;
		protected DialogInterface.OnClickListener negativeListener;
		protected CharSequence positiveText;
		protected CharSequence negativeText;
		protected CharSequence messageText;
		protected Drawable iconDrawable;
		protected CharSequence titleText;
		protected View customView;
		protected boolean showTopLayout = true; // 是否显示顶部区域，默认显示
		protected boolean showMessage = true; // 是否显示消息

		public CommonDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message
		 */
		public CommonDialogBuilder setMessage(CharSequence message) {
			this.messageText = message;
			return this;
		}

		public CommonDialogBuilder setTitle(int title) {
			// The id is resolved now through the builder's context, not when the dialog is built.
			this.titleText = (String) context.getText(title);
			return this;
		}

		public CommonDialogBuilder setTitle(CharSequence title) {
			this.titleText = title;
			return this;
		}

		public CommonDialogBuilder setCustomView(View v) {
			this.customView = v;
			return this;
		}

		/**
		 * Text and listener are stored as a pair, so a later call for the same role replaces both.
		 */
		public CommonDialogBuilder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		public CommonDialogBuilder setPositiveButton(
				CharSequence positiveButtonText, OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		public CommonDialogBuilder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		public CommonDialogBuilder setNegativeButton(
				CharSequence negativeButtonText, OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		public CommonDialogBuilder setIcon(int icon) {
			// Resolved eagerly, but only createDialog shows the icon; createDialogWithTopLayout
			// never reads it.
			this.iconDrawable = context.getResources().getDrawable(icon);
			return this;
		}

		/**
		 * Inflates the variant with a top area, where the content view also follows showMessage
		 * and no icon slot is filled.
		 */
		public CommonDialog createDialogWithTopLayout() {
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.common_dialog_layout_et);
			// Only the top area is hidden; the title text is still set below.
			if (!showTopLayout) {
				dialog.findViewById(R.id.common_dialog_top_layout)
						.setVisibility(View.GONE);
			}
			ViewGroup layout = (ViewGroup) dialog
					.findViewById(R.id.common_dialog_layout);
			// Panel width is 90% of the screen, truncated: a 1080 px wide screen gives 972 px, and
			// the height wraps the content.
			int displayWidth = (int) (DensityUtil.getScreenWidth(context) * 0.9f);
			layout.setLayoutParams(new FrameLayout.LayoutParams(displayWidth,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			layout.setBackgroundResource(R.drawable.shape_video_circle_round_white);
			((TextView) layout.findViewById(R.id.common_dialog_top_title))
					.setText(this.titleText);

			// By default the negative role goes on the left and the positive role on the right.
			CharSequence leftText = negativeText;
			CharSequence rightText = positiveText;
			OnClickListener leftListener = negativeListener;
			OnClickListener rightListener = positiveListener;

			((TextView) layout.findViewById(R.id.common_dialog_left_button))
					.setTextColor(context.getResources().getColorStateList(
							R.color.person_center_text_gray));
			((TextView) layout.findViewById(R.id.common_dialog_right_button))
					.setTextColor(context.getResources().getColorStateList(
							R.color.black));

			// On SDK 14 and below the roles swap so positive is on the left. The gray and black
			// text colours set above stay with the sides, not the roles.
			boolean positiveOnLeft = DeviceUtils.getSdkVersion() <= 14;
			if (positiveOnLeft) {
				leftText = positiveText;
				rightText = negativeText;
				leftListener = positiveListener;
				rightListener = negativeListener;
			}
			// A null text hides the button. A text with a null listener shows the button, but this
			// code attaches no click handler, so tapping it does not dismiss the dialog.
			if (leftText != null) {
				((TextView) layout.findViewById(R.id.common_dialog_left_button))
						.setText(leftText);
				// Each button reports the constant of the role it holds, not of its side.
				if (leftListener != null) {
					((TextView) layout
							.findViewById(R.id.common_dialog_left_button))
							.setOnClickListener(positiveOnLeft
									? new PositiveButtonListener(this, leftListener, dialog)
									: new NegativeButtonListener(this, leftListener, dialog));
				}
			} else {
				layout.findViewById(R.id.common_dialog_left_button)
						.setVisibility(View.GONE);
			}

			if (rightText != null) {
				((TextView) layout.findViewById(R.id.common_dialog_right_button))
						.setText(rightText);
				if (rightListener != null) {
					((TextView) layout
							.findViewById(R.id.common_dialog_right_button))
							.setOnClickListener(positiveOnLeft
									? new NegativeButtonListener(this, rightListener, dialog)
									: new PositiveButtonListener(this, rightListener, dialog));
				}
			} else {
				layout.findViewById(R.id.common_dialog_right_button)
						.setVisibility(View.GONE);
			}

			TextView content = ((TextView) layout
					.findViewById(R.id.common_dialog_content));
			// Once hidden here, the content stays hidden even when a message is set, because the
			// branch below only sets the text.
			if (!this.showMessage) {
				((TextView) layout
						.findViewById(R.id.common_dialog_content))
						.setVisibility(View.GONE);
			}
			// Lets a long message scroll inside the TextView instead of growing the panel past the
			// screen.
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			if (messageText != null) {
				content.setText(messageText);
			} else {
				((TextView) layout
						.findViewById(R.id.common_dialog_content))
						.setVisibility(View.GONE);
			}
			// The custom view is added at wrap-content size. addView throws if the view already
			// has a parent, so building twice with the same custom view fails.
			if (this.customView != null) {
				((LinearLayout) layout
						.findViewById(R.id.common_dialog_custom_view_layout))
						.addView(this.customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				layout.findViewById(
						R.id.common_dialog_custom_view_layout).setVisibility(
						View.GONE);
			}

			return dialog;
		}

		/**
		 * Inflates the plain layout with an icon slot. It hides the whole bottom bar when neither
		 * button has text and ignores showTopLayout and showMessage.
		 */
		public CommonDialog createDialog() {
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			dialog.setContentView(R.layout.common_dialog_layout);

			ViewGroup layout = (ViewGroup) dialog
					.findViewById(R.id.common_dialog_layout);
			int displayWidth = (int) (DensityUtil.getScreenWidth(context) * 0.9f);
			layout.setLayoutParams(new FrameLayout.LayoutParams(displayWidth,
					FrameLayout.LayoutParams.WRAP_CONTENT));

			// A null icon hides the image view, for example when setIcon was never called.
			if (iconDrawable != null) {
				((ImageView) layout.findViewById(R.id.common_dialog_top_icon))
						.setImageDrawable(iconDrawable);
			} else {
				layout.findViewById(R.id.common_dialog_top_icon).setVisibility(
						View.GONE);
			}
			((TextView) layout.findViewById(R.id.common_dialog_top_title))
					.setText(this.titleText);

			CharSequence leftText = positiveText;
			CharSequence rightText = negativeText;
			OnClickListener leftListener = positiveListener;
			OnClickListener rightListener = negativeListener;

			// From SDK 14 upward, negative goes on the left; below 14 the default order, positive
			// on the left, stays.
			boolean negativeOnLeft = DeviceUtils.getSdkVersion() >= 14;
			if (negativeOnLeft) {
				leftText = negativeText;
				rightText = positiveText;
				leftListener = negativeListener;
				rightListener = positiveListener;
			}
			// Records whether each side received text, so the bottom bar can be dropped when both
			// are missing.
			boolean hasLeftButton = false;
			boolean hasRightButton = false;
			if (leftText != null) {
				((Button) layout.findViewById(R.id.common_dialog_left_button))
						.setText(leftText);
				if (leftListener != null) {
					((Button) layout
							.findViewById(R.id.common_dialog_left_button))
							.setOnClickListener(negativeOnLeft
									? new NegativeClickListener(this, leftListener, dialog)
									: new PositiveClickListener(this, leftListener, dialog));
				}
				hasLeftButton = true;
			} else {
				layout.findViewById(R.id.common_dialog_left_button)
						.setVisibility(View.GONE);
			}

			if (rightText != null) {
				((Button) layout.findViewById(R.id.common_dialog_right_button))
						.setText(rightText);
				if (rightListener != null) {
					((Button) layout
							.findViewById(R.id.common_dialog_right_button))
							.setOnClickListener(negativeOnLeft
									? new PositiveClickListener(this, rightListener, dialog)
									: new NegativeClickListener(this, rightListener, dialog));
				}
				hasRightButton = true;
			} else {
				layout.findViewById(R.id.common_dialog_right_button)
						.setVisibility(View.GONE);
			}
			// Example: if neither button setter was called, both texts are null and the bar
			// holding the buttons disappears too.
			if (!hasLeftButton && !hasRightButton) {
				layout.findViewById(
						R.id.common_dialog_bottom_layout).setVisibility(
						View.GONE);
			}
			TextView content = ((TextView) layout
					.findViewById(R.id.common_dialog_content));
			content.setMovementMethod(ScrollingMovementMethod.getInstance());
			if (messageText != null) {
				((TextView) layout.findViewById(R.id.common_dialog_content))
						.setText(messageText);
			} else {
				((TextView) layout.findViewById(R.id.common_dialog_content))
						.setVisibility(View.GONE);
			}
			if (this.customView != null) {
				((LinearLayout) layout
						.findViewById(R.id.common_dialog_custom_view_layout))
						.addView(this.customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				layout.findViewById(
						R.id.common_dialog_custom_view_layout).setVisibility(
						View.GONE);
			}

			return dialog;
		}

	}
}
