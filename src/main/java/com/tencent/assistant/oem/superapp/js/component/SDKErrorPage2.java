/*
 * Builds a full-screen network-error view in code: a centered vertical column holding an image, a
 * title, a hint and a retry button, on a light background. The three images are decoded from app
 * assets on a background executor by the nested loader. Each result comes back on the main thread
 * through a callback that installs it. The retry button switches between its normal and pressed
 * nine-patch backgrounds on touch, but only after those backgrounds have arrived; until then it
 * keeps the platform default. Callers attach the retry action through setOnRetryClickListener.
 */
package com.tencent.assistant.oem.superapp.js.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.BackgroundExecutor;
import com.tencent.assistant.utils.DensityUtil;
import com.tencent.assistant.utils.IoUtil;
import com.tencent.assistant.utils.MainThreadHandler;

import java.io.IOException;
import java.io.InputStream;

public class SDKErrorPage2 extends RelativeLayout{
	/**
	 * Both backgrounds stay null until their asset callbacks run on the main thread. The touch
	 * listener checks for null, so early touches leave the background unchanged.
	 */
	Drawable normalDrawable;
	Drawable pressedDrawable;
	ImageView errorImage;
	private TextView titleText;
	private TextView hintText;
	Button retryButton;
	private AssertImgLoader imageLoader;
	public SDKErrorPage2(Context context) {
		super(context);
		// The constructor creates the loader first because loadButtonImages, called at its end,
		// needs it.
		imageLoader = new AssertImgLoader(context);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		errorImage = new ImageView(context);
		// Sizes are given in dip and converted to pixels, so the 175 by 175 image keeps its
		// physical size on any screen density.
		LinearLayout.LayoutParams deviceImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 175.0f), DensityUtil.dip2px(context, 175.0f));
		contentLayout.addView(errorImage, deviceImageParams);
		
		titleText = new TextView(context);
		titleText.setText("无法连接到网络");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,14.0f);
		titleText.setTextColor(0xFF273238);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = DensityUtil.dip2px(context, 25.0f);
		contentLayout.addView(titleText,titleParams);
		
		hintText = new TextView(context);
		hintText.setText("请检查网络连接是否正常");
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.0f);
		hintText.setTextColor(0xFF97A7B1);
		
		LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hintTextParams.topMargin = DensityUtil.dip2px(context, 14.0f);
		contentLayout.addView(hintText,hintTextParams);
		
		retryButton = new Button(context);
		retryButton.setText("点击重试");
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,13.0f);
		retryButton.setTextColor(0xFF63A8EB);
		
		LinearLayout.LayoutParams retryButtonParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 130.0f), DensityUtil.dip2px(context, 32.0f));
		retryButtonParams.topMargin = DensityUtil.dip2px(context, 14.0f);
		contentLayout.addView(retryButton,retryButtonParams);
		
		// The column wraps its content and is centered both horizontally and vertically inside
		// this RelativeLayout.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		this.addView(contentLayout, params);
		
		this.setBackgroundColor(0xFFF3F7F8);
		// Loading starts only after every view exists, because the callbacks write into errorImage
		// and retryButton.
		loadButtonImages();
	}

	@SuppressLint("NewApi")
	private void loadButtonImages(){
		// The picture is decoded off the main thread. The callback runs on the main thread, so it
		// can set the ImageView directly.
		imageLoader.loadImg("error_page_img.png",new AssertImgLoader.LoadCallback() {
			@Override
			public void loadSuccess(Bitmap b) {
			    Drawable d = new BitmapDrawable(errorImage.getResources(), b);
				if(errorImage != null){
					errorImage.setImageDrawable(d);
				}
			}
		});
		imageLoader.loadImg("error_btn_normal.9.png",new AssertImgLoader.LoadCallback() {
			@Override
			public void loadSuccess(Bitmap b) {
			    // The nine-patch is built from the chunk embedded in the bitmap, so the background
			    // stretches around the button text; the empty Rect gives zero padding.
			    Drawable d = new NinePatchDrawable(errorImage.getResources(), b, b.getNinePatchChunk(), new Rect(), "");
				normalDrawable = d;
				// The normal background is applied as soon as it loads. The pressed one below is
				// only stored, and the touch listener applies it.
				retryButton.setBackgroundDrawable(d);
			}
		});
		imageLoader.loadImg("error_btn_pressed.9.png",new AssertImgLoader.LoadCallback() {
			@Override
			public void loadSuccess(Bitmap b) {
			    Drawable d = new NinePatchDrawable(errorImage.getResources(), b, b.getNinePatchChunk(), new Rect(), "");
				pressedDrawable = d;
			}
		});
		
		// On ACTION_DOWN the button shows the pressed background, and on ACTION_UP or
		// ACTION_CANCEL it gets the normal one back. Returning false leaves the event unconsumed,
		// so the button's own click handling still runs.
		retryButton.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(pressedDrawable != null){
						// On API 16 and later setBackground is used; older versions fall back to
						// the deprecated setBackgroundDrawable, whose warning the annotation
						// suppresses.
						if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
							retryButton.setBackground(null);
							retryButton.setBackground(pressedDrawable);
						}else{
							retryButton.setBackgroundDrawable(null);
							retryButton.setBackgroundDrawable(pressedDrawable);
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					if(normalDrawable != null){
						if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
							retryButton.setBackground(null);
							retryButton.setBackground(normalDrawable);
						}else{
							retryButton.setBackgroundDrawable(null);
							retryButton.setBackgroundDrawable(normalDrawable);
						}
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Clicks reach this listener because the touch listener above returns false for every event.
	 */
	public void setOnRetryClickListener(OnClickListener listener){
		retryButton.setOnClickListener(listener);
	}
	/**
	 * Decodes named files from the context's assets on the background executor and hands each
	 * bitmap to a callback on the main thread. Each loadImg call is a separate task, so callbacks
	 * for several files can arrive in any order.
	 */
	public static class AssertImgLoader {
		private Context context;

		public AssertImgLoader(Context context) {
			this.context = context;
		}

		/**
		 * Returns null when the asset cannot be opened; BitmapFactory also returns null for data
		 * it cannot decode. On IOException the stream is closed quietly.
		 */
		final Bitmap decodeAsset(String fileName) {
			InputStream stream = null;
			Bitmap result = null;
			try {
				stream = context.getAssets().open(fileName);
				result = BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (IOException e) {
				IoUtil.closeQuietly(stream);
			}
			return result;
		}

		/**
		 * Returns at once; the decode happens later on the executor.
		 */
		public void loadImg(final String fileName, final LoadCallback loadCallback) {
			BackgroundExecutor.getInstance().execute(new AssetLoadTask(this, fileName, loadCallback));
		}

		static class AssetLoadTask implements Runnable {
			private String fileName;
			LoadCallback loadCallback;
			AssertImgLoader assertImgLoader;

			public AssetLoadTask(AssertImgLoader loader, String fileName, LoadCallback callback) {
				assertImgLoader = loader;
				this.fileName = fileName;
				loadCallback = callback;
			}

			@Override
			public void run() {
				// Decoding runs on the background thread, and the result is then posted to run the
				// callback on the main thread. The callback is invoked even when the bitmap is
				// null.
				final Bitmap decodeAsset = assertImgLoader.decodeAsset(fileName);
				MainThreadHandler.getInstance().post(new Runnable() {

					@Override
					public void run() {
						loadCallback.loadSuccess(decodeAsset);
					}
				});
			}

		}

		/**
		 * Called on the main thread with the decoded bitmap, which is null if decoding failed.
		 * Despite the name, there is no separate failure callback.
		 */
		public interface LoadCallback {
			void loadSuccess(Bitmap b);
		}


	}


}
