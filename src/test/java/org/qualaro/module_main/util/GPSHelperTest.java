/*
 * Checks GPSHelper's coordinate helpers on fixed points near 39.9, 116.4: distance text, the
 * compass direction from one point to another, Baidu-to-AMap conversion, parsing of separated
 * coordinate strings, and speed text.
 */
package org.qualaro.module_main.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.qualaro.module_main.AppTest;
import org.robolectric.RuntimeEnvironment;

public class GPSHelperTest extends AppTest {

    @Test
    public void distanceTextDirectionAndBaiduConversion() {
        LatLng start = new LatLng(39.9, 116.4);
        // 0.001° of latitude is about 111 m and prints in metres; 0.01° is about 1.1 km and prints
        // in kilometres with one decimal.
        assertEquals("111m", GPSHelper.getDescDis(start, new LatLng(39.901, 116.4)));
        assertEquals("1.1km", GPSHelper.getDescDis(start, new LatLng(39.91, 116.4)));

        // getRag takes the end point first and the start second; going north reads 南 ⇀ 北 (south to
        // north).
        assertEquals("南 ⇀ 北", GPSHelper.getDirection(GPSHelper.getRag(new LatLng(39.91, 116.4), start)));
        assertEquals("北 ⇀ 南", GPSHelper.getDirection(GPSHelper.getRag(new LatLng(39.89, 116.4), start)));
        assertEquals("西 ⇀ 东", GPSHelper.getDirection(GPSHelper.getRag(new LatLng(39.9, 116.41), start)));
        assertEquals("东 ⇀ 西", GPSHelper.getDirection(GPSHelper.getRag(new LatLng(39.9, 116.39), start)));

        // A Baidu (BD-09) "lng,lat" pair comes back as the AMap (GCJ-02) point about 0.006° south-west.
        LatLng amap = GPSHelper.getGPSLatLng(RuntimeEnvironment.getApplication(), "116.404,39.915", ",");
        assertEquals(39.90866, amap.latitude, 1e-4);
        assertEquals(116.39763, amap.longitude, 1e-4);
    }

    @Test
    public void coordinateChecksParsingAndSpeedText() {
        // Both values zero counts as no fix, one nonzero value is enough, and an empty string has
        // none.
        assertFalse(GPSHelper.hasGps("0,0", ","));
        assertTrue(GPSHelper.hasGps("0,116.4", ","));
        assertFalse(GPSHelper.hasGps("", ","));
        // The last two values are taken as latitude and longitude, so "1,2,39.9,116.4" gives 39.9,
        // 116.4; a string with only two values returns null.
        LatLng last = GPSHelper.getLastGPSLatLng("1,2,39.9,116.4", ",");
        assertEquals(39.9, last.latitude, 0);
        assertEquals(116.4, last.longitude, 0);
        assertNull(GPSHelper.getLastGPSLatLng("39.9,116.4", ","));
        // Speeds below 10 print as <10; higher speeds round to a whole number, so 12.6 prints as
        // 13.
        assertEquals("<10", GPSHelper.getSpeed(9.9));
        assertEquals("13", GPSHelper.getSpeed(12.6));
    }
}
