/*
 * Starts three elements from different data: the default data, the greenfield file and the
 * photonic file. It logs into each and opens the CPL to 6500 primary ship move on all three
 * sessions. The test checks which shelves the controller classes as standalone and as primary, and
 * which of them count as a primary with no members. login waits for member shelves reporting TIDC
 * before the tool opens, because the shelf lists are built from the sessions' member data. Cleanup
 * closes the window only if it opened, then logs out and stops all three elements.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;
import ne.standin.NetworkElement;
import org.junit.jupiter.api.Test;

/**
 * The primary-ship move opened on three logged-in NEs (a TID-consolidated one with a member, a greenfield
 * standalone one and a TID-consolidated one without members): the source list offers the primary shelf of the
 * first, the destination list the shelves of the other two.
 */
class CplDestinationShelfTest {

    /**
     * Waits up to 100 × 100 ms for some member shelf with a TIDC property. On an element that
     * never reports one, the loop runs the full 10 seconds and returns without failing.
     */
    static Viking login(NetworkElement aNe) throws Exception {
        Viking viking = new Viking("127.0.0.1", aNe.getPort());
        assertNull(viking.login("ADMIN", "ADMIN1!"));
        MemberShelfModel members = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
        members.retrieve();
        for (int i = 0; i < 100 && members.getData().stream().noneMatch(s -> s.getPropertyString("TIDC") != null); i++)
            Thread.sleep(100);
        return viking;
    }

    @Test
    void theStandaloneShelfOfTheFurtherNeIsTheDestinationAndTheTidcPrimaryTheSource() throws Exception {
        // user.home goes to a fresh temp directory so files the tool saves stay in it.
        System.setProperty("user.home", Files.createTempDirectory("cpl").toString());
        // The data file is found as a classpath resource and passed as a file system path.
        String greenfield = Path.of(NetworkElement.class.getResource("/ne/standin/ne-greenfield.txt").toURI()).toString();
        NetworkElement tidc = NetworkElement.start(0, null);
        NetworkElement standalone = NetworkElement.start(0, greenfield);
        NetworkElement noMembers = NetworkElement.start(0, Path.of(NetworkElement.class.getResource("/ne/standin/ne-photonic.txt").toURI()).toString());
        Viking first = login(tidc);
        Viking further = login(standalone);
        Viking third = login(noMembers);
        ReconfigController[] controller = new ReconfigController[1];
        try {
            // The sessions are passed in order first, further, third.
            SwingUtilities.invokeAndWait(() -> controller[0] = new CplTo6500PrimaryMoveAction().open(List.of(first, further, third)));
            ReconfigController c = controller[0];
            // Standalone shelves are GF1 shelf 3 and PH1 shelf 1, in that order.
            assertEquals(List.of("VIKING-GF1,3", "VIKING-PH1,1"), c.getStandaloneShelves().stream().map(ReconfigShelf::getTidShelfIdStr).collect(Collectors.toList()));
            // The primary list holds the first element's shelf 1 and PH1 shelf 1, so PH1 shelf 1
            // is in both lists.
            assertEquals(List.of("VIKING-NE1,1", "VIKING-PH1,1"), c.getPrimaryShelves().stream().map(ReconfigShelf::getTidShelfIdStr).collect(Collectors.toList()));
            // a non-TIDc destination is no primary without members: the move enables PRIMARY and TIDC on it
            assertFalse(c.isPrimaryShelfWithNoMembers(c.getReconfigShelf("VIKING-GF1,3")));
            assertTrue(c.isPrimaryShelfWithNoMembers(c.getReconfigShelf("VIKING-PH1,1")));
        } finally {
            // open may throw before the array is set, so the window is closed only when the
            // controller exists.
            if (controller[0] != null)
                SwingUtilities.invokeAndWait(() -> controller[0].getFrame().closeWindow());
            first.logout();
            further.logout();
            third.logout();
            tidc.stop();
            standalone.stop();
            noMembers.stop();
        }
    }
}
