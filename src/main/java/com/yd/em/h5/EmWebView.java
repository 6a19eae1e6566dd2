/*
 * WebView subclass that turns on JavaScript, DOM storage, wide viewport and mixed content, and
 * overlays a centred progress spinner while pages load. Its client keeps http, https and ftp links
 * in the view and hands other schemes to an external app when one resolves, dropping file URIs.
 * Scroll changes go to a single settable callback, which the activity uses to drive its reward
 * countdown.
 */
package com.yd.em.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class EmWebView extends WebView {

	public interface ScrollCallback {
		void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
	}

	/**
	 * Page start shows the spinner and page finish hides it; the chrome client also toggles it by
	 * progress.
	 */
	class EmWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Returning true means the WebView never follows the link itself; this method either
			// loads it or hands it off.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (isHttpUrl(request.getUrl().toString().toLowerCase()))
					view.loadUrl(request.getUrl().toString());
				else
					openExternalUri(request.getUrl());
			} else
				view.loadUrl(request.toString());
			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isHttpUrl(url.toLowerCase())) {
				view.loadUrl(url);
			} else {
				openExternalUri(Uri.parse(url));
			}
			return true;
		}
	}

	public LinearLayout container;
	/**
	 * Hides the spinner at progress 100 and shows it again for any lower value, for example when a
	 * new load begins.
	 */
	class ProgressChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
			super.onProgressChanged(view, progress);
		}
	}

	private ProgressBar progressBar;

	/**
	 * Holds only one listener; setScrollChangeCallback replaces any earlier one, and null stops
	 * forwarding.
	 */
	private ScrollCallback scrollCallback;

	public EmWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public EmWebView(Context context) {
		super(context);
		initWebView(context);
	}

	/**
	 * Null and file URIs are dropped; other schemes open as an ACTION_VIEW only when some activity
	 * resolves it, and any exception from starting it is swallowed.
	 */
	private void openExternalUri(Uri uri) {
		if (uri == null || "file".equalsIgnoreCase(uri.getScheme())) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets the start succeed even when the view's context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (canResolveIntent(intent)) {
				getContext().startActivity(intent);
			}
		} catch (Exception ignored) {
		}
	}

	private boolean canResolveIntent(Intent intent) {
		return getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	/**
	 * The caller lowercases first, since this prefix match is case-sensitive.
	 */
	private boolean isHttpUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://") || url.startsWith("ftp://");
	}

	public void initWebView(Context context) {
		setLayerType(View.LAYER_TYPE_NONE, null);
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setDomStorageEnabled(true);
		this.getSettings().setDefaultTextEncodingName("UTF-8");
		this.getSettings().setSupportZoom(true);
		this.getSettings().setBuiltInZoomControls(false);
		this.getSettings().setLoadWithOverviewMode(true);
		// 适应屏幕
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.getSettings().setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// A full-size container at 0,0 inside the WebView, an AbsoluteLayout, with centred gravity
		// so the spinner sits mid-view above the page.
		container = new LinearLayout(context);
		AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0);
		container.setLayoutParams(p);
		container.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(progressLp);
		container.addView(progressBar);
		this.addView(container);
		// Installed after the spinner exists, since both clients use progressBar.
		this.setWebChromeClient(new ProgressChromeClient());
		this.setWebViewClient(new EmWebViewClient());
	}

	public ProgressBar getProgressbar() {
		return this.progressBar;
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// Super runs first so the WebView's own scroll handling completes before the callback sees
		// the new offsets.
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if (scrollCallback != null) {
			scrollCallback.onScroll(scrollX, scrollY, oldScrollX, oldScrollY);
		}
	}

	/**
	 * Later client callbacks use the new bar, while the original stays inside the container.
	 */
	public void setProgressbar(ProgressBar p) {
		this.progressBar = p;
	}

	public void setScrollChangeCallback(ScrollCallback callback) {
		this.scrollCallback = callback;
	}

}
