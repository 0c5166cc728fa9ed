/*
 * Runs EdtCtrl's phone and verification-code checks on boundary inputs and reads each rejection's
 * reason from the latest toast through AppTestCase.lastToast, with ApplicationCache.context set to
 * the application before each test.
 */
package com.evreto.userage.ctrl;

import static com.caldetro.sanqu.crowfunding.AppTestCase.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evreto.storage.ApplicationCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EdtCtrlTest {
    private final EdtCtrl edtCtrl = new EdtCtrl();

    @Before
    public void setUp() {
        ApplicationCache.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void phoneMustBeElevenDigitsStartingWith13578() {
        // A single space is expected to count as empty, which gives the empty-phone prompt rather
        // than the length one.
        assertFalse(edtCtrl.isPhoneInputIegal(" "));
        assertEquals("请输入手机号", lastToast());
        assertFalse(edtCtrl.isPhoneInputIegal("1381234567"));
        assertEquals("输入的手机号不是11位", lastToast());
        // Eleven digits that start with 14 pass the length check but fail on the prefix.
        assertFalse(edtCtrl.isPhoneInputIegal("14812345678"));
        assertEquals("输入的手机号不正确", lastToast());
        // The toast count taken before the two valid numbers shows that accepted input adds no
        // toast.
        int shown = ShadowToast.shownToastCount();
        assertTrue(edtCtrl.isPhoneInputIegal("13812345678"));
        assertTrue(edtCtrl.isPhoneInputIegal("18812345678"));
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void codeMustHaveFourToSixCharacters() {
        // A null code is expected to be rejected like empty input rather than throw.
        assertFalse(edtCtrl.isCodeInputIegal(null));
        assertEquals("请输入验证码", lastToast());
        assertFalse(edtCtrl.isCodeInputIegal("123"));
        assertEquals("输入的验证码位数不正确", lastToast());
        // Seven characters is one over the limit, while 1234 and 12345a sit at four and six; the
        // second also shows that a letter is allowed.
        assertFalse(edtCtrl.isCodeInputIegal("1234567"));
        assertTrue(edtCtrl.isCodeInputIegal("1234"));
        assertTrue(edtCtrl.isCodeInputIegal("12345a"));
    }
}
