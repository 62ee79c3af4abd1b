/*
 * Declares the one callback a component uses to inject EmailVerificationActivity's dependencies.
 */
package com.pelveno.pharmacyonline.ui.main.service;

public interface EmailVerificationActivity_GeneratedInjector {
  void injectEmailVerificationActivity(EmailVerificationActivity emailVerificationActivity);
}
