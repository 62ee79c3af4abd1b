/*
 * Declares the single method the fragment's component must provide so that the
 * StatementsErrorFragment fields can be filled in.
 */
package com.pelveno.pharmacyonline.ui.main.statements;

public interface StatementsErrorFragment_GeneratedInjector {
  void injectStatementsErrorFragment(StatementsErrorFragment statementsErrorFragment);
}
