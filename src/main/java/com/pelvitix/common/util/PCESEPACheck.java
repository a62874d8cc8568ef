/*
 * Validates SEPA identifiers and returns true or false. For an IBAN it moves the first four
 * characters to the end, turns letters into numbers, and checks that the result mod 97 is 1. For a
 * BIC it strips spaces and checks the length and character pattern. Every exception is caught,
 * traced when tracing is enabled, and reported as false.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;

import java.math.BigInteger;

public class PCESEPACheck {

    /**
     * Trace output for both checks goes through this class-specific context.
     */
    private static final IPCEContext context = PCEContextFactory
            .getContextForClass(PCESEPACheck.class);

    public static boolean checkIBAN(String iban) {
        try {
            // IBAN has to be upper-case
            iban = iban.toUpperCase();

            // step1: move the four initial chars (country code + checksum) to
            // the end
            StringBuffer ibanstep2 = new StringBuffer(iban.length() + 5);
            // step2: Replace each letter in the string with two digits
            // (A with 10, ..., X with 33, Y with 34, Z with 35)
            for (int i = 4; i < iban.length(); i++) {
                // Characters that are neither digits nor letters, such as spaces, are skipped.
                char currentChar = iban.charAt(i);
                if ('0' <= currentChar && currentChar <= '9') {
                    ibanstep2.append(currentChar);
                } else if ('A' <= currentChar && currentChar <= 'Z') {
                    // The arithmetic gives an int, which is appended as decimal digits. For
                    // example, 'D' gives 13 and 'E' gives 14, so "DE" becomes "1314".
                    ibanstep2.append(currentChar - 'A' + 10);
                }
            }
            // The country code and check digits are appended last. For example, "DE89…" ends its
            // digit string with "131489".
            for (int i = 0; i < 4; i++) {
                char currentChar = iban.charAt(i);
                if ('0' <= currentChar && currentChar <= '9') {
                    ibanstep2.append(currentChar);
                } else if ('A' <= currentChar && currentChar <= 'Z') {
                    ibanstep2.append(currentChar - 'A' + 10);
                }
            }
            // step3 : convert step2 to a BigInteger
            BigInteger ibanstep3 = new BigInteger(ibanstep2.toString());
            // step4 : calculate rest modulo 97
            BigInteger rest = ibanstep3.mod(new BigInteger("97"));
            // step5 : if modulo 97 ==1 then IBAN is OK
            if (rest.intValue() == 1) {
                // A remainder of exactly 1 is the pass condition for the mod-97 check.
                return true;
            }
            return false;
        } catch (Exception e) {
            if (context.getTrace().isTraceCatchedExceptionActivated()) {
                context.getTrace().traceCatchedException("checkIBAN", e);
            }
            return false;
        }
    }

    public static boolean checkBIC(String bic) {
        try {
            if (bic == null) {
                if (context.getTrace().isTraceRawActivated(16)) {
                    context.getTrace().traceRaw(16, "checkBIC", "BIC is null");
                }
                return false;
            }

            // Removing spaces first means "DEUT DE FF" is checked as "DEUTDEFF", which has a
            // length of 8.
            bic = bic.replaceAll(" ", "").toUpperCase();
            if (bic.length() != 11 && bic.length() != 8) {
                if (context.getTrace().isTraceRawActivated(16)) {
                    context.getTrace().traceRaw(16, "checkBIC",
                            "BIC >" + bic + "< is expected to have length 11, but BIC length is " + bic.length());
                }
                return false;
            }
            // Both forms need six letters, followed by five alphanumerics in the 11-character form
            // or two in the 8-character form.
            if ((bic.length() == 11 && bic.toUpperCase().matches("[A-Z]{6}[A-Z0-9]{5}"))
                    || ((bic.length() == 8 && bic.toUpperCase().matches("[A-Z]{6}[A-Z0-9]{2}")))) {
                return true;
            }

            if (context.getTrace().isTraceRawActivated(16)) {
                context.getTrace().traceRaw(16, "checkBIC",
                        "BIC >" + bic + "< does not match the required pattern");
            }
            return false;
        } catch (Exception e) {
            if (context.getTrace().isTraceCatchedExceptionActivated()) {
                context.getTrace().traceCatchedException("checkBIC", e);
            }
            return false;
        }
    }

}
