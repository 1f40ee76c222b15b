// Stand-in for Realm (not served): a query over one class of the in-memory Store, or over a
// RealmList/RealmResults. Conditions are ANDed; or(), not() and beginGroup()/endGroup() combine them
// as in Realm. Field names may be link paths ("Settings.ServiceId"); a path through a list matches
// when any element matches.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RealmQuery<E> {
    private enum Token { BEGIN, END, OR, NOT }

    private interface Condition {
        boolean test(Object value);
    }

    private static final class Pred {
        final String field;
        final Condition condition;
        final Object linkTarget;

        Pred(String field, Condition condition, Object linkTarget) {
            this.field = field;
            this.condition = condition;
            this.linkTarget = linkTarget;
        }

        boolean test(Object o) {
            if (linkTarget != null) {
                for (java.lang.reflect.Field f : Store.Model.of(o.getClass()).fields) {
                    Object v = Store.get(f, o);
                    if (v == linkTarget || v instanceof RealmList && ((RealmList<?>) v).holds(linkTarget)) {
                        return true;
                    }
                }
                return false;
            }
            for (Object v : Store.values(o, field)) {
                if (condition.test(v)) {
                    return true;
                }
            }
            return false;
        }
    }

    final Realm realm;
    final Store store;
    private final Class<?> type;
    private final OrderedRealmCollectionImpl<E> collection;
    private final List<Object> tokens = new ArrayList<>();
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];

    RealmQuery(Realm realm, Store store, Class<?> type) {
        this.realm = realm;
        this.store = store;
        this.type = type;
        this.collection = null;
    }

    RealmQuery(OrderedRealmCollectionImpl<E> collection) {
        this.realm = collection.realm();
        this.store = collection.store();
        this.type = null;
        this.collection = collection;
    }

    /** The origin objects of a backlink: those that link to target. */
    RealmQuery<E> linkingTo(Object target) {
        tokens.add(new Pred(null, null, target));
        return this;
    }

    /**
     * Conditions are stored without checking that the field or path exists or that the value's
     * type fits it; Realm throws IllegalArgumentException at this call for an unknown field.
     */
    private RealmQuery<E> add(String field, Condition condition) {
        tokens.add(new Pred(field, condition, null));
        return this;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return isIntegral(a) && isIntegral(b) ? ((Number) a).longValue() == ((Number) b).longValue()
                    : ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return isIntegral(a) && isIntegral(b) ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> equal(String field, final Object value) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return same(v, value);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, final String value, Case casing) {
        if (casing == Case.SENSITIVE) {
            return equal(field, value);
        }
        // Case folding here follows Java's String rules (equalsIgnoreCase here, toLowerCase in
        // contains below), which also fold non-Latin letters, while Realm's case-insensitive
        // matching covers only Latin-1 characters.
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v == null ? value == null : value != null && ((String) v).equalsIgnoreCase(value);
            }
        });
    }

    public RealmQuery<E> contains(String field, final String value, final Case casing) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null && (casing == Case.SENSITIVE ? ((String) v).contains(value)
                        : ((String) v).toLowerCase().contains(value.toLowerCase()));
            }
        });
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return equal(field, value);
    }

    public RealmQuery<E> in(String field, String[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return inValues(field, values);
    }

    private RealmQuery<E> inValues(String field, Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        final List<Object> list = Arrays.asList(values);
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                for (Object value : list) {
                    if (same(v, value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private RealmQuery<E> greater(String field, final Object value) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null && compare(v, value) > 0;
            }
        });
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return greater(field, value);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return greater(field, value);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, new Condition() {
            @Override
            public boolean test(Object v) {
                return v != null;
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(Token.BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(Token.END);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(Token.OR);
        return this;
    }

    public RealmQuery<E> not() {
        tokens.add(Token.NOT);
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(new String[]{field}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String field, Sort order) {
        return sort(new String[]{field}, new Sort[]{order});
    }

    RealmQuery<E> sort(String[] fields, Sort[] orders) {
        sortFields = fields;
        sortOrders = orders;
        return this;
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = collection == null ? new RealmQuery<E>(realm, store, type) : new RealmQuery<>(collection);
        copy.tokens.addAll(tokens);
        return copy;
    }

    // ---- evaluation ----

    private int pos;

    private boolean matches(Object o) {
        pos = 0;
        return expression(o);
    }

    private boolean expression(Object o) {
        boolean result = conjunction(o);
        while (pos < tokens.size() && tokens.get(pos) == Token.OR) {
            pos++;
            result |= conjunction(o);
        }
        return result;
    }

    private boolean conjunction(Object o) {
        boolean result = true;
        while (pos < tokens.size() && tokens.get(pos) != Token.OR && tokens.get(pos) != Token.END) {
            result &= unary(o);
        }
        return result;
    }

    private boolean unary(Object o) {
        Object token = tokens.get(pos++);
        if (token == Token.NOT) {
            // an empty group adds no condition, so the not() before it has nothing to negate
            if (pos + 1 < tokens.size() && tokens.get(pos) == Token.BEGIN && tokens.get(pos + 1) == Token.END) {
                pos += 2;
                return true;
            }
            return !unary(o);
        }
        if (token == Token.BEGIN) {
            boolean result = expression(o);
            if (pos >= tokens.size() || tokens.get(pos) != Token.END) {
                throw new UnsupportedOperationException("Missing endGroup()");
            }
            pos++;
            return result;
        }
        return ((Pred) token).test(o);
    }

    /** Runs the query on the current contents of the store or collection. */
    @SuppressWarnings("unchecked")
    synchronized List<E> evaluate() {
        List<Object> source;
        if (collection != null) {
            source = new ArrayList<Object>(collection.data());
        } else {
            synchronized (store) {
                source = new ArrayList<Object>(store.table(type));
            }
        }
        List<E> result = new ArrayList<>();
        for (Object o : source) {
            if (matches(o)) {
                result.add((E) o);
            }
        }
        if (sortFields.length > 0) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    for (int i = 0; i < sortFields.length; i++) {
                        int c = RealmQuery.compare(first(a, sortFields[i]), first(b, sortFields[i]));
                        if (c != 0) {
                            return sortOrders[i] == Sort.DESCENDING ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }

    private static Object first(Object o, String path) {
        List<Object> values = Store.values(o, path);
        return values.isEmpty() ? null : values.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(copySorted());
    }

    private RealmQuery<E> copySorted() {
        RealmQuery<E> copy = copy();
        copy.sort(sortFields, sortOrders);
        return copy;
    }

    public RealmResults<E> findAllSorted(String field) {
        return findAllSorted(field, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String field, Sort order) {
        return new RealmResults<>(copy().sort(field, order));
    }

    public RealmResults<E> findAllSorted(String[] fields, Sort[] orders) {
        return new RealmResults<>(copy().sort(fields, orders));
    }

    public E findFirst() {
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String field) {
        return max(evaluate(), field);
    }

    static Number max(List<?> objects, String field) {
        Object max = null;
        for (Object o : objects) {
            Object v = first(o, field);
            if (v != null && (max == null || compare(v, max) > 0)) {
                max = v;
            }
        }
        return (Number) max;
    }
}
