/*
 * Checks the condition types over different data holders: expression conditions over maps and
 * IPCEMap objects, path conditions over beans, maps and IPCEMap objects, rule sets that pick a
 * result by priority, and an executor factory that creates the executor of a matching link. The
 * nested classes supply the data holders and the executor that the conditions and links work on.
 */
package com.pelvitix.common.util.condition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.types.PCENumberedRuntimeException;

/** JEval, JXPath and pattern conditions, rule sets and executor links. */
class PCEConditionTest {

    /** An IPCEMap over a plain map. */
    static class Values implements IPCEMap {
        /**
         * Backs every lookup; the two-argument getValue falls back to nullObject only when the key
         * is absent or maps to null.
         */
        final Map<String, Object> map = new HashMap<String, Object>();

        public Object getValue(String name) {
            return map.get(name);
        }

        public Object getValue(String name, Object nullObject) {
            Object value = map.get(name);
            return value == null ? nullObject : value;
        }

        public Object setValue(String name, Object value) {
            return map.put(name, value);
        }
    }

    /**
     * A bean whose getters supply the brand and amount properties that the path conditions read.
     */
    public static class Card {
        public String getBrand() {
            return "VISA";
        }

        public int getAmount() {
            return 120;
        }
    }

    /**
     * Named by class in the executor link; it returns approved followed by the first parameter.
     */
    public static class Approver implements IPCEExecutor {
        public Object execute(Object[] parameters) {
            return "approved " + parameters[0];
        }
    }

    @Test
    void jevalConditionsEvaluateAgainOverMapsAndMissingVariables() {
        // #{amount} stands for the variable amount, filled in from the data at each evaluate call.
        PCEConditionJEval limit = new PCEConditionJEval("#{amount} > 100");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("amount", Integer.valueOf(120));
        assertTrue(limit.evaluate(map));
        map.put("amount", Integer.valueOf(80));
        // The same condition is reused and gives a new result each time the map changes.
        assertFalse(limit.evaluate(map));
        Values values = new Values();
        values.setValue("amount", Integer.valueOf(150));
        assertTrue(limit.evaluate(values));

        // After this switch a missing variable throws instead of evaluating, and the empty map has
        // no amount.
        limit.setThrowMissingException(true);
        assertThrows(PCENumberedRuntimeException.class, () -> limit.evaluate(new HashMap()));
    }

    @Test
    void jxpathConditionsOverBeansMapsAndPceMaps() {
        PCEConditionJXPath visa = new PCEConditionJXPath("brand = 'VISA' and amount > 100");
        assertTrue(visa.evaluate(new Card()));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("brand", "VISA");
        map.put("amount", Integer.valueOf(50));
        assertFalse(visa.evaluate(map));
        Values values = new Values();
        values.setValue("brand", "VISA");
        values.setValue("amount", Integer.valueOf(150));
        assertTrue(visa.evaluate(values));
        assertFalse(new PCEConditionJXPath("brand = 'AMEX'").evaluate(values));
        // A constant expression evaluates even with null as the context object.
        assertTrue(new PCEConditionJXPath("true").evaluate((Object) null));
    }

    @Test
    void ruleSetsReturnTheFirstResultByPriority() {
        PCERuleSet set = new PCERuleSet("limits");
        // Rules are added out of priority order; evaluation still tries urgent before normal
        // before low.
        set.add(new PCERule<Object, String>(new PCEConditionJXPath("amount > 100"), "high"), Integer.valueOf(PCERuleSet.PRIO_NORMAL));
        set.add(new PCERule<Object, String>(new PCEConditionJXPath("amount > 1000"), "huge"), Integer.valueOf(PCERuleSet.PRIO_URGENT));
        set.add(new PCERule<Object, String>(new PCEConditionJXPath("true"), "low"), Integer.valueOf(PCERuleSet.PRIO_LOW));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("amount", Integer.valueOf(5000));
        // 5000 matches all three rules and the urgent one wins; 500 fails only the urgent rule, so
        // high is returned; 5 matches only the catch-all true rule.
        assertEquals("huge", set.evaluate(map));
        map.put("amount", Integer.valueOf(500));
        assertEquals("high", set.evaluate(map));
        map.put("amount", Integer.valueOf(5));
        assertEquals("low", set.evaluate(map));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // main must print only OK; its output is captured and standard output restored in
            // finally.
            PCERuleRegistry.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("OK", printed.toString().trim());
    }

    @Test
    void executorLinksCreateTheExecutorOfTheFirstActiveLink() throws Exception {
        PCEExecutorFactory factory = new PCEExecutorFactory(
                new PCEExecutorLink("visa", Approver.class.getName(), null, new PCEConditionJXPath("brand = 'VISA'")));
        Values amex = new Values();
        amex.setValue("brand", "AMEX");
        // No link matches AMEX, so no executor is created.
        assertNull(factory.getExecutor(amex));
        Values visa = new Values();
        visa.setValue("brand", "VISA");
        IPCEExecutor executor = factory.getExecutor(visa);
        assertEquals("approved 12", executor.execute(new Object[] { "12" }));
        // Asking again through the link gives the same executor instance, so the link keeps what
        // it created.
        assertSame(executor, factory.getExecutorLink(visa).getExecutor());
    }
}
