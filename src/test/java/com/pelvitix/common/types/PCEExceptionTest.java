/*
 * Checks that PCEException takes its error code from the given error-code set and builds its
 * message from that set's text in the requested language, filling the arguments in order. It also
 * checks device texts and that a cause is kept.
 */
package com.pelvitix.common.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.types.errorcodes.PCEDeviceErrorCodes;
import com.pelvitix.common.types.errorcodes.PCEParamErrorCodes;

/** Exceptions with error codes and texts, and device texts. */
class PCEExceptionTest {

    @Test
    void messagesComeFromTheErrorCodesInTheirLanguage() {
        // The three arguments fill the name, value and range slots of text 1 in order.
        PCEException ex = new PCEException(PCEParamErrorCodes.getInstance(), 1, new Object[] { "amount", "-5", "0..100" });
        assertEquals(PCEParamErrorCodes.getInstance().getErrorCode(), ex.getErrorCode());
        assertEquals(1, ex.getExtendedErrorCode());
        assertEquals("Parameter amount = -5 value out of range 0..100", ex.getMessage(Locale.ENGLISH));
        assertEquals("Parameter amount = -5 nicht innerhalb des Wertebereichs 0..100", ex.getMessage(Locale.GERMAN));

        PCEException device = new PCEException(PCEDeviceErrorCodes.getInstance(), 3, 7);
        // getMessage() and getMessage(0) must give the same text.
        assertEquals(device.getMessage(), device.getMessage(0));

        IllegalStateException cause = new IllegalStateException("checksum mismatch");
        // The cause given to the constructor is the one getCause returns.
        assertSame(cause, new PCEServerCorruptException(1L, PCEParamErrorCodes.getInstance(), 1, "", cause, this, null, 3, null).getCause());
    }
}
