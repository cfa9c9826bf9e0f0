/*
 * Starts the app and fills a ViewPager with one ChannelFragment per channel id, each getting its
 * id as the "channel" argument. It also stores itself in AppControl.ActiveActivity and copies the
 * ids from R.array.channels into the static AppParamaters.ChannelArray. ChannelArray must be set
 * before the adapter exists, because both getItem and getCount read it.
 */
package com.calmedex.makeupchannel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.calmedex.makeupchannel.utility.AppControl;
import com.calmedex.makeupchannel.utility.AppParamaters;

/**
 * The launcher: one ChannelFragment a channel of the channels array, a page each.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppControl.ActiveActivity = this;
        AppParamaters.ChannelArray = getResources().getStringArray(R.array.channels);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the saved state of pages that leave the pager's
        // window, so getItem can run again for the same position and must build a fresh fragment
        // each time.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                arguments.putString("channel", AppParamaters.ChannelArray[position]);
                Fragment fragment = new ChannelFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                return AppParamaters.ChannelArray.length;
            }
        });
    }
}
