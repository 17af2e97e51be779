package ru.priletec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.activation.ActivationScreen;
import ru.priletec.ui.screens.activation.ActivationSplashScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.priletec.Harness.click;
import static ru.priletec.Harness.latestDialog;
import static ru.priletec.Harness.waitForScreen;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void demoShowsTheSampleCreditsAndItsLoginLeavesDemoForActivation() throws Exception {
        MainActivity activity = Harness.launch().get();
        waitForScreen(activity, ActivationSplashScreen.class);
        click(activity.findViewById(R.id.button));
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, CreditsScreen.class);
        assertTrue(Prefs.getInstance().isDemo());
        assertEquals("900001", DataRepository.getInstance().getAgreementList().get(0).realmGet$agreementId());

        java.lang.reflect.Method login = ru.priletec.ui.screens.DemoScreen.class.getDeclaredMethod("showDemoLoginDialog");
        login.setAccessible(true);
        login.invoke(Harness.current(activity));
        click(latestDialog().findViewById(R.id.buttonYes));
        waitForScreen(activity, ActivationScreen.class);
        assertFalse(Prefs.getInstance().isDemo());
        assertTrue(DataRepository.getInstance().getAgreementList().isEmpty());
    }
}
