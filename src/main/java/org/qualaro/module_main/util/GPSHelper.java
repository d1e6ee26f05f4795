/*
 * Static helpers for AMap work that share no state. They parse separator-joined coordinate
 * strings, including converting from Baidu coordinates, and format speeds, coordinates and
 * distances. They also convert between screen pixels and map coordinates through the map's current
 * projection, compute a rotation angle between two points and turn a bearing into a direction
 * label. Each method works only from its arguments, and the two private helpers turn a clock time
 * into seconds since midnight.
 */
package org.qualaro.module_main.util;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.qualaro.module.common.utils.StringUtils;

public class GPSHelper {

	// 将百度坐标转换为高德坐标
	public static LatLng getGPSLatLng(Context context, String gps, String sp) {
		if (StringUtils.isEmpty(gps))
			return null;
		// The separator is a regular expression for split, and the first field is longitude, the
		// second latitude, so "116.40,39.91" with "," becomes LatLng(39.91, 116.40) before
		// conversion.
		String[] gpsx = gps.split(sp);
		double lat = Double.parseDouble(gpsx[1]);
		double lng = Double.parseDouble(gpsx[0]);
		LatLng pos = new LatLng(lat, lng);
		CoordinateConverter converter = new CoordinateConverter(context);
		converter.from(CoordinateConverter.CoordType.BAIDU);
		converter.coord(pos);
		return converter.convert();
	}

	// 检查有效的经纬度
	public static boolean hasGps(String gps, String sp) {
		if (StringUtils.isEmpty(gps))
			return false;
		// The first field is read as latitude here, but the result only asks whether either value
		// is non-zero, so the order does not change it: "0,0" gives false and "0,5" gives true.
		String[] gpsx = gps.split(sp);
		double lat = Double.parseDouble(gpsx[0]);
		double lng = Double.parseDouble(gpsx[1]);
		return lat != 0d || lng != 0d;
	}


	// 解析第三、四段的坐标
	public static LatLng getLastGPSLatLng(String gps, String sp) {
		String[] gpsx = gps.split(sp);
		// A string with fewer than four fields, such as "a,b,c", yields null, and the third field
		// is taken as latitude.
		if (4 <= gpsx.length) {
			double lat = Double.parseDouble(gpsx[2]);
			double lng = Double.parseDouble(gpsx[3]);
			return new LatLng(lat, lng);
		} else
			return null;
	}

	// 速度的显示文本
	public static String getSpeed(Double speed) {
		String str;
		// 9.9 shows as "<10", and 12.5 is rounded to "13".
		if (speed < 10d)
			str = "<10";
		else
			str = (Math.round(speed) + "");
		return str;
	}

	// 获取经纬度坐标字符串
	public static String getGPSString(LatLng pos) {
		// A null position is written as "0,0", which hasGps treats as having no position.
		String result = "0,0";
		if (pos != null) {
			result = pos.latitude + "," + pos.longitude;
		}
		return result;
	}

	/**
	 * Gives an empty string when the start is null. Below 1000 m the distance is truncated to
	 * whole metres (856.7 gives "856m"), otherwise it is shown in kilometres with one decimal
	 * (1534 gives "1.5km").
	 */
	public static String getDescDis(LatLng startLatLng, LatLng endLatLng) {
		String result = "";
		if (startLatLng != null) {
			float dis = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
			if (dis < 1000.0f) {
				String str_dis = String.format("%d", (int)dis);
				result = str_dis + "m";
			} else {
				String str_dis = String.format("%.1f", dis / 1000.0f);
				result = str_dis + "km";
			}
		}
		return result;
	}

	public static LatLng xy2latlng(AMap aMap, int x, int y) {
		// The projection reflects the map's current camera, so the same x and y give other
		// coordinates after the map moves or zooms.
		Projection projection = aMap.getProjection();
		Point centerPoint = new Point(x, y);
		return projection.fromScreenLocation(centerPoint);
	}

	public static int[] latlng2xy(AMap aMap, LatLng latLng) {
		Projection projection = aMap.getProjection();
		Point point = projection.toScreenLocation(latLng);
		return new int[] {point.x, point.y};
	}

	/**
	 * Treats the raw latitude and longitude differences as flat coordinates. pointAngle is the
	 * clockwise bearing from north, and the result is 360 minus it, so it runs counterclockwise:
	 * equal steps north and east give a bearing of 45 and return 315, and a point due north
	 * returns 360 rather than 0.
	 */
	public static float getRag(LatLng endPoint, LatLng startPoint) {

		double pointAngle = 0.0;

		LatLng locationRelateToZero = new LatLng(endPoint.latitude - startPoint.latitude,
				endPoint.longitude - startPoint.longitude);

		// Differences under 1e-7 degrees count as zero, which keeps the slope division below away
		// from a near-zero latitude; if both are that small, the bearing is 0.
		if (Math.abs(locationRelateToZero.longitude) < .0000001) {
			if (locationRelateToZero.latitude >= 0) {
				pointAngle = 0.0;
			} else {
				pointAngle = 180.0;
			}
		} else if (Math.abs(locationRelateToZero.latitude) < .0000001) {
			if (locationRelateToZero.longitude >= 0) {
				pointAngle = 90.0;
			} else {
				pointAngle = 270.0;
			}
		} else {
			// The atan of the slope magnitude is the angle off the north-south axis. Each quadrant
			// places it: north-east as is, south-west at 180 plus it, north-west at 360 minus it
			// and south-east at 180 minus it.
			double slope = locationRelateToZero.longitude / locationRelateToZero.latitude;
			if (locationRelateToZero.latitude > 0 && locationRelateToZero.longitude > 0) {
				double angle = Math.atan(Math.abs(slope)) * 180.0 / Math.PI;
				pointAngle = angle;
			} else if (locationRelateToZero.latitude < 0 && locationRelateToZero.longitude < 0) {
				double angle = Math.atan(Math.abs(slope)) * 180.0 / Math.PI;
				pointAngle = 180 + angle;
			} else if (locationRelateToZero.latitude > 0 && locationRelateToZero.longitude < 0) {
				double angle = Math.atan(Math.abs(slope)) * 180.0 / Math.PI;
				pointAngle = 360 - angle;
			} else if (locationRelateToZero.latitude < 0 && locationRelateToZero.longitude > 0) {
				double angle = Math.atan(Math.abs(slope)) * 180.0 / Math.PI;
				pointAngle = 180 - angle;
			}
		}
		return (float) (360 - pointAngle);
	}

	// 获取方向
	public static String getDirection(float bearing) {
		// Boundaries fall to the earlier branch, so 45 gives the first label and 135 the second,
		// while anything from 225 up to 315 reaches the last.
		if (bearing >= 315f || bearing <= 45f) {
			return "南 ⇀ 北";
		} else if (bearing > 45f && bearing <= 135f) {
			return "东 ⇀ 西";
		} else if (bearing > 135f && bearing <= 225f) {
			return "北 ⇀ 南";
		} else {
			return "西 ⇀ 东";
		}
	}

	private static long getNowTimeSecs() {
		// Uses the default time zone on a 24-hour clock, so 13:05:09 becomes 47109.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = sDateFormat.format(new Date());
		return getTimeSecs(date);
	}

	private static long getTimeSecs(String time) {
		long result = 0;
		String[] ts = time.split(":");
		// Text without exactly three colon-separated parts returns 0, and a non-numeric part makes
		// parseLong throw.
		if (ts.length == 3) {
			long hor = Long.parseLong(ts[0]);
			long min = Long.parseLong(ts[1]);
			long sec = Long.parseLong(ts[2]);
			result = hor * 60 * 60 + min * 60 + sec;
		}
		return result;
	}
}
