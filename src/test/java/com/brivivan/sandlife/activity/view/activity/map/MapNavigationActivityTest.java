package com.brivivan.sandlife.activity.view.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.web.HostJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A web page's openNativeMap shows the place it names on the map screen, with a pin there; 导航
 * hands the route to that place, by its name, to the map app picked.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNavigationActivityTest {

    @Test
    public void webPageOpensTheMapOnThePlaceItNames() {
        ScreenBackend.Screen page = ScreenBackend.screen();
        // The name given here is what the screen, the pin and the route all show.
        HostJs.openNativeMap(null, "{\"title\":\"门店位置\",\"name\":\"杉德门店\",\"address\":\"上海市徐汇区漕溪北路1号\","
                + "\"baiduLatitude\":\"31.19\",\"baiduLongitude\":\"121.44\"}");
        // The map screen is started from the page screen, so its intent comes from the page's
        // shadow.
        MapNavigationActivity map = Robolectric.buildActivity(MapNavigationActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("杉德门店", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("上海市徐汇区漕溪北路1号", ((TextView) map.findViewById(R.id.tv_address)).getText().toString());
        // the pin on the map, drawn with the map library's own marker image
        Marker pin = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        assertEquals("杉德门店", pin.getTitle());
        // The pin must carry an image, or it is not drawn.
        assertNotNull(pin.getIcons().get(0).getBitmap());
        // 导航 → 高德地图: the route handed to that app ends at the place's name
        map.findViewById(R.id.iv_go_map).performClick();
        // Item 0 of the chooser dialog's list.
        shadowOf(PayFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(0);
        // The route goes out as a URI whose dName parameter is the destination's name.
        assertEquals("杉德门店", shadowOf(map).getNextStartedActivity().getData().getQueryParameter("dName"));
    }
}
