package com.jalnovel.optical.viking;

import static org.junit.jupiter.api.Assertions.*;

import ne.standin.NetworkElement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Logging in to the network-element stand-in through the program's own Viking session. */
class VikingLoginTest {
    static NetworkElement ne;

    @BeforeAll
    static void startNe() throws Exception {
        ne = NetworkElement.start(0, null);
    }

    @AfterAll
    static void stopNe() {
        ne.stop();
    }

    @Test
    void loginReadsTidAndPrivilegeAndWrongPasswordIsRefused() throws Exception {
        Viking admin = new Viking("127.0.0.1", ne.getPort());
        assertNull(admin.login("ADMIN", "ADMIN1!"));
        assertEquals(ne.getTid(), admin.getTID());
        assertFalse(admin.getSecurity().isReadOnly());
        admin.logout();

        Viking surv = new Viking("127.0.0.1", ne.getPort());
        assertNull(surv.login("SURV", "SURV1!"));
        assertTrue(surv.getSecurity().isReadOnly());
        surv.logout();

        Viking intruder = new Viking("127.0.0.1", ne.getPort());
        assertEquals("Invalid user ID or password", intruder.login("ADMIN", "wrong"));
        assertFalse(intruder.isLoggedIn());
    }
}
