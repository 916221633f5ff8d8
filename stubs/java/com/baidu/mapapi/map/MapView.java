/*
 * Stand-in for the Baidu map SDK (2.x): a plain ViewGroup that holds its overlays, centre and zoom and
 * draws them plainly (a background, a dot per overlay item, the own-location dot, the shown popup). A drag
 * moves the centre; a tap goes to the popup, else to the item or own-location dot under it, else to each
 * ItemizedOverlay as a map tap. There are no map tiles.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends ViewGroup {

	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	boolean clickEnabled;
	PopupOverlay popup;
	MKMapViewListener listener;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Point getCenterPixel() {
		return new Point(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * This stub ignores its argument and adds no zoom buttons, unlike the Baidu SDK, where true
	 * shows the map's built-in zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void refresh() {
		invalidate();
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
		// A view runs what is posted before it is attached once it is attached.
		post(new Runnable() {
			public void run() {
				if (MapView.this.listener != null) {
					MapView.this.listener.onMapLoadFinish();
				}
			}
		});
	}

	/**
	 * This body is empty, as is onPause below; in the Baidu SDK these two resume and pause the
	 * map's rendering and are meant to be called from the activity's matching lifecycle methods.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
		listener = null;
	}

	public void onSaveInstanceState(Bundle state) {
		state.putInt("baidu_map_lat", center.getLatitudeE6());
		state.putInt("baidu_map_lng", center.getLongitudeE6());
		state.putFloat("baidu_map_zoom", zoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		center = new GeoPoint(state.getInt("baidu_map_lat"), state.getInt("baidu_map_lng"));
		zoom = state.getFloat("baidu_map_zoom", zoom);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This stub draws only a flat background and plain coloured dots: each ItemizedOverlay's
		// marker drawable is never used and there are no tiles. The Baidu SDK renders the base map
		// and draws each item with its marker.
		canvas.drawColor(0xFFEDE9E0);
		float radius = 6 * getResources().getDisplayMetrics().density;
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay) {
				paint.setColor(0xFFD0342C);
				for (OverlayItem item : ((ItemizedOverlay) overlay).items) {
					Point p = projection.toPixels(item.getPoint());
					canvas.drawCircle(p.x, p.y, radius, paint);
				}
			} else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).data != null) {
				paint.setColor(0xFF2D6FE0);
				Point p = projection.toPixels(locationPoint(((MyLocationOverlay) overlay).data));
				canvas.drawCircle(p.x, p.y, radius, paint);
			}
		}
		if (popup != null) {
			Point p = projection.toPixels(popup.point);
			int left = p.x - popupWidth() / 2;
			for (Bitmap bitmap : popup.bitmaps) {
				canvas.drawBitmap(bitmap, left, p.y - popup.yOffset - bitmap.getHeight(), null);
				left += bitmap.getWidth();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				center = projection.fromPixels(Math.round(getWidth() / 2 - (event.getX() - lastX)),
						Math.round(getHeight() / 2 - (event.getY() - lastY)));
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (listener != null) {
					listener.onMapMoveFinish();
				}
			} else if (clickEnabled) {
				tap(Math.round(event.getX()), Math.round(event.getY()));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void tap(int x, int y) {
		if (popup != null) {
			Point p = projection.toPixels(popup.point);
			int left = p.x - popupWidth() / 2;
			int bottom = p.y - popup.yOffset;
			for (int i = 0; i < popup.bitmaps.length; i++) {
				Bitmap bitmap = popup.bitmaps[i];
				if (x >= left && x < left + bitmap.getWidth() && y >= bottom - bitmap.getHeight() && y < bottom) {
					popup.listener.onClickedPopup(i);
					return;
				}
				left += bitmap.getWidth();
			}
		}
		// The top layer (added last) is asked first.
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof ItemizedOverlay) {
				ItemizedOverlay items = (ItemizedOverlay) overlay;
				for (int j = 0; j < items.items.size(); j++) {
					if (near(items.items.get(j).getPoint(), x, y) && items.onTap(j)) {
						return;
					}
				}
			} else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).data != null) {
				if (near(locationPoint(((MyLocationOverlay) overlay).data), x, y)
						&& ((MyLocationOverlay) overlay).dispatchTap()) {
					return;
				}
			}
		}
		GeoPoint point = projection.fromPixels(x, y);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay) overlay).onTap(point, this)) {
				return;
			}
		}
	}

	// Within 20dp of the point.
	private boolean near(GeoPoint point, int x, int y) {
		Point p = projection.toPixels(point);
		float reach = 20 * getResources().getDisplayMetrics().density;
		return Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach;
	}

	private int popupWidth() {
		int width = 0;
		for (Bitmap bitmap : popup.bitmaps) {
			width += bitmap.getWidth();
		}
		return width;
	}

	private static GeoPoint locationPoint(LocationData data) {
		return new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
	}
}
