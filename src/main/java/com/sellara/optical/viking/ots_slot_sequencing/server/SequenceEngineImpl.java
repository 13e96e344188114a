/*
 * Loads the slot sequencing templates once through JAXB and answers the dialogs' questions from
 * them. Until init succeeds, data is null and most queries return empty lists or null. Specs are
 * found by exact name (findSpec) or by a '*' pattern (matches). The rules form a chain: fits ties
 * a card type to a role through shared variant groups, rolesOf gathers the card roles of a spec
 * that a card fills, and follows checks one card against another. getCandidates and
 * getSequenceValidity apply follows down the add and drop columns, using cards read from the
 * Viking shelf model.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropCandidateNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigGroupUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSequencesUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingParamResource;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.Validity;
import com.sellara.optical.viking.ots_slot_sequencing.common.ValidityInfo;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;
import com.sellara.sm.viking.sm_optnet_data_model.configs.NonEqptRole;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;
import com.sellara.sm.viking.sm_optnet_data_model.configs.SequenceData;
import com.sellara.sm.viking.sm_optnet_data_model.roles.Role;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;

/**
 * The sequence engine of the slot sequencing application. It reads the templates
 * (otsSlotSequencing/slotSequencing.xml: card variants, roles and ConfigSpecs grouped in
 * template families) and judges slot sequences against them: a card may follow another when one
 * of the card's roles is a next role (from the line) of one of the other's roles. A card fills a
 * role when its type's variant shares a variant group with the role.
 */
public class SequenceEngineImpl implements SequenceEngine, OtsSlotSequencingParamResource {
    /**
     * Loaded as a class path resource, relative to the properties directory named by the parameter
     * interface.
     */
    static final String DATA_FILE = TOPOSLOT_PROPERTIES_DIR + "/slotSequencing.xml";
    /**
     * Prefixes of the messages that judge builds; each is followed by comma-separated card names
     * and a newline.
     */
    static final String PREDECESSORS = "Possible predecessors: ";
    static final String SUCCESSORS = "Possible successors: ";

    private final Viking viking;
    /**
     * Volatile so isPopulated and hasInitFailed see the result of the synchronized init without
     * taking its lock.
     */
    private volatile boolean populated;
    private volatile boolean initFailed;
    /**
     * Null until the first successful init.
     */
    private SequenceData data;

    public SequenceEngineImpl(Viking viking) {
        this.viking = viking;
    }

    @Override
    public boolean isPopulated() {
        return populated;
    }

    @Override
    public boolean hasInitFailed() {
        return initFailed;
    }

    /** Reads the template file; a file that cannot be read marks the init failed. */
    @Override
    public synchronized void init() {
        // After a successful load, later calls return at once. After a failure populated stays
        // false, so a later call reads the file again.
        if (populated) {
            return;
        }
        try (InputStream in = SequenceEngineImpl.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                // Thrown so a missing resource ends in the catch below, just like a parse error.
                throw new IllegalStateException(DATA_FILE + " not found");
            }
            data = (SequenceData) JAXBContext.newInstance(SequenceData.class).createUnmarshaller().unmarshal(in);
            initFailed = false;
            populated = true;
        } catch (Exception | LinkageError e) {
            System.err.println(getClass().getName() + ".init: " + e);
            // data keeps its old value here, because the assignment above never ran.
            initFailed = true;
        }
    }

    @Override
    public List<ConfigGroupUI> getConfigGroups() {
        List<ConfigGroupUI> list = new ArrayList<ConfigGroupUI>();
        if (data != null) {
            for (ConfigGroup group : data.getConfigGroup()) {
                list.add(new ConfigGroupUI(group));
            }
        }
        return list;
    }

    @Override
    public List<ConfigSpecUI> getConfigSpecsFor(String configName, String configGroupName) {
        List<ConfigSpecUI> list = new ArrayList<ConfigSpecUI>();
        if (data == null) {
            return list;
        }
        for (ConfigGroup group : data.getConfigGroup()) {
            if (!matches(configGroupName, group.getName())) {
                continue;
            }
            for (ConfigSpec spec : group.getConfigSpec()) {
                if (matches(configName, spec.getName()) || matches(configName, spec.getCfgType())) {
                    list.add(new ConfigSpecUI(spec, group.getName()));
                }
            }
        }
        return list;
    }

    @Override
    public List<ConfigSpecUI> getConfigSpecsFrom(ConfigGroupUI configGroup) {
        return getConfigSpecsFrom(configGroup.getConfigGroup());
    }

    @Override
    public List<ConfigSpecUI> getConfigSpecsFrom(ConfigGroup configGroup) {
        List<ConfigSpecUI> list = new ArrayList<ConfigSpecUI>();
        for (ConfigSpec spec : configGroup.getConfigSpec()) {
            list.add(new ConfigSpecUI(spec, configGroup.getName()));
        }
        return list;
    }

    @Override
    public ConfigSequencesUI getCreateOtsSequences(String configSpecID, int roleIndex) {
        ConfigSpec spec = findSpec(configSpecID);
        if (spec == null) {
            return null;
        }
        Map<String, List<EquipmentI>> byRole = new HashMap<String, List<EquipmentI>>();
        for (RoleAdjacency role : spec.getRoleAdjacency()) {
            if (role.getNonEqptRole() == NonEqptRole.N_A) {
                List<EquipmentI> cards = new ArrayList<EquipmentI>();
                for (EquipmentI card : allCards(-1)) {
                    if (fits(card, role.getName())) {
                        cards.add(card);
                    }
                }
                byRole.put(role.getName(), cards);
            }
        }
        return ConfigSequencesUIFactory.getInstance(ConfigSequencesFactory.getInstance(spec), byRole, this);
    }

    @Override
    public List<EquipmentI> getEquipmentFromRole(String rolename, Map<String, List<EquipmentI>> cardsToUseMap) {
        // A null map or an unknown role gives a new empty list, never null.
        List<EquipmentI> list = cardsToUseMap == null ? null : cardsToUseMap.get(rolename);
        return list == null ? new ArrayList<EquipmentI>(0) : list;
    }

    /**
     * The cards of the shelf that may go in the given row: for each column, cards not already in
     * the sequence whose role may follow the nearest card above the row (or the start of the
     * sequence).
     */
    @Override
    public AddDropCandidateNodes getCandidates(int shelf, String configName, EquipmentI anchor, int anchorPort,
            EquipmentI[] addCards, EquipmentI[] dropCards, int row) {
        // An unknown spec gives empty candidate lists. A card can be offered for both columns at
        // once.
        AddDropCandidateNodes nodes = new AddDropCandidateNodes();
        ConfigSpec spec = findSpec(configName);
        if (spec == null) {
            return nodes;
        }
        // A null array counts as an empty column.
        List<EquipmentI> add = addCards == null ? new ArrayList<EquipmentI>() : Arrays.asList(addCards);
        List<EquipmentI> drop = dropCards == null ? new ArrayList<EquipmentI>() : Arrays.asList(dropCards);
        Set<EquipmentI> used = new LinkedHashSet<EquipmentI>();
        used.addAll(add);
        used.addAll(drop);
        for (EquipmentI card : allCards(shelf)) {
            // The anchor, cards already placed in either column, and cards that fill no role of
            // this spec are never offered.
            if (card == null || card.equals(anchor) || used.contains(card) || rolesOf(spec, card).isEmpty()) {
                continue;
            }
            // previous skips empty cells upwards. With add column [A, null, B] and row 2, the card
            // must follow A; at row 0 it must be a start role.
            if (follows(spec, previous(add, row), card)) {
                nodes.getAddCandidates().add(new CandidateNodeUI(card, null, true, true));
            }
            if (follows(spec, previous(drop, row), card)) {
                nodes.getDropCandidates().add(new CandidateNodeUI(card, null, true, true));
            }
        }
        return nodes;
    }

    @Override
    public AddDropSequenceNodes getSequenceValidity(int shelf, String configName, EquipmentI anchor, int anchorPort,
            CandidateNodeUI[] fromLineCandidateNodes, CandidateNodeUI[] toLineCandidateNodes) {
        // Null nodes become null cards, and null arrays stay null, which the overload treats as
        // empty columns.
        return getSequenceValidity(shelf, configName, anchor, anchorPort, cards(fromLineCandidateNodes),
                cards(toLineCandidateNodes));
    }

    /**
     * Judges every row of the sequence: a card is in conflict with the card above it when it may
     * not follow it, and with the card below when that one may not follow it.
     */
    @Override
    public AddDropSequenceNodes getSequenceValidity(int shelf, String configName, EquipmentI anchor, int anchorPort,
            EquipmentI[] addCards, EquipmentI[] dropCards) {
        // An unknown spec does not stop the loop: judge then rates every card VALID.
        AddDropSequenceNodes nodes = new AddDropSequenceNodes();
        ConfigSpec spec = findSpec(configName);
        List<EquipmentI> add = addCards == null ? new ArrayList<EquipmentI>() : Arrays.asList(addCards);
        List<EquipmentI> drop = dropCards == null ? new ArrayList<EquipmentI>() : Arrays.asList(dropCards);
        // With 3 add cards and 1 drop card there are 3 rows, and drop rows 1 and 2 get a null node
        // and a null validity.
        int rows = Math.max(add.size(), drop.size());
        for (int row = 0; row < rows; row++) {
            EquipmentI addCard = row < add.size() ? add.get(row) : null;
            EquipmentI dropCard = row < drop.size() ? drop.get(row) : null;
            StringBuilder addMsg = new StringBuilder();
            StringBuilder dropMsg = new StringBuilder();
            Validity addValidity = judge(spec, shelf, add, row, addMsg);
            Validity dropValidity = judge(spec, shelf, drop, row, dropMsg);
            nodes.getAddSequence().add(addCard == null ? null
                    : new CandidateNodeUI(addCard, null, isPrevOk(addValidity), isNextOk(addValidity)));
            nodes.getDropSequence().add(dropCard == null ? null
                    : new CandidateNodeUI(dropCard, null, isPrevOk(dropValidity), isNextOk(dropValidity)));
            // One ValidityInfo per row, empty rows included, so the three lists stay aligned by
            // row.
            nodes.getValiditySequence().add(new ValidityInfo(addValidity, addMsg.toString(), dropValidity, dropMsg.toString()));
        }
        return nodes;
    }

    @Override
    public void testFileReading(int tab) {
        // Each level of output is indented by tab characters; the spec lines get one tab more than
        // their group.
        StringBuilder pad = new StringBuilder();
        for (int i = 0; i < tab; i++) {
            pad.append('\t');
        }
        for (ConfigGroupUI group : getConfigGroups()) {
            System.out.println(pad + group.getName());
            for (ConfigSpecUI spec : getConfigSpecsFrom(group)) {
                System.out.println(pad + "\t" + ConfigSequencesFactory.getInstance(spec.getConfigSpec()));
            }
        }
    }

    // ---- rules

    private Validity judge(ConfigSpec spec, int shelf, List<EquipmentI> column, int row, StringBuilder message) {
        // An empty cell gives a null validity, and a missing spec gives VALID.
        EquipmentI card = row < column.size() ? column.get(row) : null;
        if (card == null || spec == null) {
            return card == null ? null : Validity.VALID;
        }
        EquipmentI before = previous(column, row);
        EquipmentI after = null;
        // Stops at the first non-null card below, skipping empty cells just as previous does
        // above.
        for (int i = row + 1; i < column.size() && after == null; i++) {
            after = column.get(i);
        }
        boolean prevOk = follows(spec, before, card);
        // The last card of a column has nothing after it to conflict with.
        boolean nextOk = after == null || follows(spec, card, after);
        if (!prevOk) {
            // The hint lists cards of the whole shelf, including ones already placed in the
            // sequence.
            message.append(PREDECESSORS).append(names(cardsPreceding(spec, shelf, card))).append('\n');
        }
        if (!nextOk) {
            message.append(SUCCESSORS).append(names(cardsFollowing(spec, shelf, card))).append('\n');
        }
        // For example, add column [A, B] where B may not follow A: row 0 gets CONF_NEXT and a
        // successors message, and row 1 gets CONF_PREV and a predecessors message.
        return prevOk ? (nextOk ? Validity.VALID : Validity.CONF_NEXT) : (nextOk ? Validity.CONF_PREV : Validity.CONF_BOTH);
    }

    /**
     * A null validity (an empty cell) counts as fine on both sides.
     */
    private static boolean isPrevOk(Validity v) {
        return v == null || v == Validity.VALID || v == Validity.CONF_NEXT;
    }

    private static boolean isNextOk(Validity v) {
        return v == null || v == Validity.VALID || v == Validity.CONF_PREV;
    }

    /** True when card may follow before (null before: the start of the sequence). */
    private boolean follows(ConfigSpec spec, EquipmentI before, EquipmentI card) {
        // Collects the role names allowed next. With no card before, they come from the
        // DIR_1_START entries; otherwise they are the union over every role that card fills. Both
        // columns use the from-line next roles.
        Set<String> nextRoles = new LinkedHashSet<String>();
        if (before == null) {
            for (RoleAdjacency role : spec.getRoleAdjacency()) {
                if (role.getNonEqptRole() == NonEqptRole.DIR_1_START && role.getFromLineSequence() != null) {
                    nextRoles.addAll(role.getFromLineSequence().getNextRoleName());
                }
            }
        } else {
            for (RoleAdjacency role : rolesOf(spec, before)) {
                if (role.getFromLineSequence() != null) {
                    nextRoles.addAll(role.getFromLineSequence().getNextRoleName());
                }
            }
        }
        // For example, if before fills R1 whose next roles are [R2, R3], a card that fits R3
        // passes. A card filling no role, or following one that fills none, fails.
        for (RoleAdjacency role : rolesOf(spec, card)) {
            if (nextRoles.contains(role.getName())) {
                return true;
            }
        }
        return false;
    }

    private List<EquipmentI> cardsPreceding(ConfigSpec spec, int shelf, EquipmentI card) {
        List<EquipmentI> list = new ArrayList<EquipmentI>();
        for (EquipmentI other : allCards(shelf)) {
            // Compared by identity, so only the card itself is skipped.
            if (other != card && follows(spec, other, card)) {
                list.add(other);
            }
        }
        return list;
    }

    private List<EquipmentI> cardsFollowing(ConfigSpec spec, int shelf, EquipmentI card) {
        List<EquipmentI> list = new ArrayList<EquipmentI>();
        for (EquipmentI other : allCards(shelf)) {
            if (other != card && follows(spec, card, other)) {
                list.add(other);
            }
        }
        return list;
    }

    private static String names(List<EquipmentI> cards) {
        StringBuilder text = new StringBuilder();
        for (EquipmentI card : cards) {
            // Uses each card's toString; an empty list gives an empty string.
            text.append(text.length() == 0 ? "" : ",").append(card);
        }
        return text.toString();
    }

    private static EquipmentI previous(List<EquipmentI> column, int row) {
        // Starting at min(row, size) - 1 means a row past the column's end looks up from its last
        // card. Null means the start of the sequence.
        for (int i = Math.min(row, column.size()) - 1; i >= 0; i--) {
            if (column.get(i) != null) {
                return column.get(i);
            }
        }
        return null;
    }

    /** The card roles of the spec the card fills. */
    private List<RoleAdjacency> rolesOf(ConfigSpec spec, EquipmentI card) {
        List<RoleAdjacency> list = new ArrayList<RoleAdjacency>();
        for (RoleAdjacency role : spec.getRoleAdjacency()) {
            // Only equipment roles (N_A) count, so start markers such as DIR_1_START never match a
            // card.
            if (role.getNonEqptRole() == NonEqptRole.N_A && fits(card, role.getName())) {
                list.add(role);
            }
        }
        return list;
    }

    /** True when the card's type's variant shares a variant group with the role. */
    private boolean fits(EquipmentI card, String roleName) {
        if (data == null || card == null || card.getType() == null) {
            return false;
        }
        // The type's toString must equal a variant name exactly. Roles or variants without a group
        // list are skipped.
        String type = card.getType().toString();
        for (Role role : data.getRole()) {
            if (!role.getName().equals(roleName) || role.getVariantGroupList() == null) {
                continue;
            }
            for (Variant variant : data.getVariant()) {
                if (type.equals(variant.getName()) && variant.getVariantGroupList() != null) {
                    for (String group : variant.getVariantGroupList().getVariantGroup()) {
                        if (role.getVariantGroupList().getVariantGroup().contains(group)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private ConfigSpec findSpec(String name) {
        if (data == null || name == null) {
            return null;
        }
        for (ConfigGroup group : data.getConfigGroup()) {
            for (ConfigSpec spec : group.getConfigSpec()) {
                // Exact name only, no pattern. The first match in document order wins when names
                // repeat.
                if (name.equals(spec.getName())) {
                    return spec;
                }
            }
        }
        return null;
    }

    /** The cards of the shelf (all shelves for a negative shelf). */
    private List<EquipmentI> allCards(int shelf) {
        List<EquipmentI> list = new ArrayList<EquipmentI>();
        // Without a Viking, every candidate and hint list comes out empty.
        if (viking == null) {
            return list;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // A negative shelf takes the equipment of all shelves; otherwise only that shelf's.
        list.addAll(shelf < 0 ? shelfModel.getEquipmentModel().getData() : shelfModel.getEquipmentModel().getData(shelf));
        return list;
    }

    private static EquipmentI[] cards(CandidateNodeUI[] nodes) {
        if (nodes == null) {
            return null;
        }
        EquipmentI[] cards = new EquipmentI[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            cards[i] = nodes[i] == null ? null : nodes[i].getCard();
        }
        return cards;
    }

    /** '*' in the pattern matches any text; a null pattern matches everything. */
    private static boolean matches(String pattern, String value) {
        if (pattern == null) {
            return true;
        }
        if (value == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        // The limit -1 keeps trailing empty parts, so "A*" splits into ["A", ""] and still ends in
        // ".*". A pattern without '*' yields a single quoted part.
        for (String part : pattern.split("\\*", -1)) {
            regex.append(Pattern.quote(part)).append(".*");
        }
        // Drops the ".*" added after the last part, so "A*B" becomes quoted A, ".*", quoted B.
        // String.matches must match the whole value, so "X" matches only "X".
        regex.setLength(regex.length() - 2);
        return value.matches(regex.toString());
    }
}
