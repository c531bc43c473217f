package com.zendefen.side.menu.common;

/**
 * 专家祝福
 */
public class BlessingExpertsFragmentData {
}
