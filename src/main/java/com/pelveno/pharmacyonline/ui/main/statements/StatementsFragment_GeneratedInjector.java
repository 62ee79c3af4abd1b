/*
 * Declares the single method the fragment's component must provide so that the StatementsFragment
 * fields can be filled in.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

public interface StatementsFragment_GeneratedInjector {
  void injectStatementsFragment(StatementsFragment statementsFragment);
}
