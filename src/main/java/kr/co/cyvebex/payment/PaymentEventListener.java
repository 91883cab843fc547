/*
 * Declares no methods, so implementing it requires nothing.
 */
package kr.co.cyvebex.payment;

public interface PaymentEventListener {
}
