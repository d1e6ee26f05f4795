/*
 * Activity base that sets up the support ActionBar with a back-arrow home-as-up button and a title
 * taken from the subclass's string resource.
 */
package org.qualaro.module.common.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import org.qualaro.module.common.R;

/**
 * @Description: the activity with ActionBar
 **/
public abstract class BaseActionBarActivity extends BaseMVPActivity {

    /**
     * actionBar
     */
    protected ActionBar mActionBar;

    protected void setTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the activity has no action bar; then this setup is
        // skipped and setTitle does nothing.
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeButtonEnabled(true);
            mActionBar.setTitle(setTitleId());
        }
    }


    /**
     * Returns the string resource id used as the first title.
     */
    protected abstract int setTitleId();

}
