/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendefen.side.menu.adapter;

public class EnshrineKnowledgeFragment {
}
