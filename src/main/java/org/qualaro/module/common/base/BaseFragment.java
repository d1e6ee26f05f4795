package org.qualaro.module.common.base;

import androidx.fragment.app.Fragment;

/**
 * @Description: the base class of plain fragments
 **/
public abstract class BaseFragment extends Fragment {
}
