package com.zendefen.common;

import android.support.v4.app.Fragment;

/**
 * Fragment的父类
 */
public class BaseFragment extends Fragment {

}
