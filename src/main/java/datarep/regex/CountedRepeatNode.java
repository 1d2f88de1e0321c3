package datarep.regex;

import java.util.Hashtable;

/**
 * A repeat of a body of any width, "*", "+", "?" or "{m,n}", greedy or reluctant. Every
 * iteration runs a copy of the body whose end steps back into this node, so that the rest of
 * the pattern can make the body give up its choices. The rewriter turns a repeat over a
 * fixed-width body into a BoundedRepeatNode.
 */
class CountedRepeatNode extends RepeatNode {
    Quantity minCount, maxCount;
    boolean reluctant;

    // Iterations done, and the position the last one started at, while this node matches.
    private int hits;
    private int lastStart;

    // Copy of the body, ending in a step back into this node.
    private RegexNode loop;

    // Stands in for this node when the body has a fixed width; checked on the first match.
    private BoundedRepeatNode bounded;
    private boolean checked;

    CountedRepeatNode(Quantity min, Quantity max, boolean reluctant, RegexNode body) {
        minCount = min;
        maxCount = max;
        this.reluctant = reluctant;
        this.body = body;
    }

    public Quantity getMinCount() {
        return body.minLength().times(minCount);
    }

    public Quantity getMaxCount() {
        return body.maxLength().times(maxCount);
    }

    public int matchAt(int pos, MatchInput input) {
        // All matches of a fixed-width body end at the same place, so a BoundedRepeatNode can
        // count them in a loop instead of nesting a call per iteration.
        if (!checked) {
            checked = true;
            if (body.minLength().atLeast(body.maxLength()) && body.minLength().intValue() > 0) {
                try {
                    bounded = new BoundedRepeatNode(minCount, maxCount, body);
                    bounded.reluctant = reluctant;
                } catch (RegexSyntaxException e) { }
            }
        }
        if (bounded != null) {
            bounded.next = next;
            return bounded.matchAt(pos, input);
        }
        // The node may be entered again before an outer entry returns, so the state is restored.
        int savedHits = hits, savedStart = lastStart;
        hits = 0;
        lastStart = -1;
        int end = step(pos, input);
        hits = savedHits;
        lastStart = savedStart;
        return end;
    }

    /** Goes on after hits iterations that end at pos. */
    private int step(int pos, MatchInput input) {
        Quantity done = new Quantity(hits);
        boolean enough = minCount.atMost(done);
        if (reluctant && enough) {
            int end = matchNext(pos, input);
            if (end >= 0) return end;
        }
        // Past the minimum, an iteration that matched nothing ends the loop.
        if (!done.atLeast(maxCount) && (!enough || pos != lastStart)) {
            if (loop == null) {
                loop = body.cloneTree(new Hashtable());
                loop.appendNext(new RegexNode() {
                    public int matchAt(int p, MatchInput in) {
                        return step(p, in);
                    }

                    RegexNode cloneWith(Hashtable ht) {
                        return this;
                    }
                });
            }
            int savedStart = lastStart;
            lastStart = pos;
            ++hits;
            int end = loop.matchAt(pos, input);
            --hits;
            lastStart = savedStart;
            if (end >= 0) return end;
        }
        return (!reluctant && enough) ? matchNext(pos, input) : -1;
    }

    RegexNode cloneWith(Hashtable ht) {
        return new CountedRepeatNode(minCount, maxCount, reluctant, body.cloneTree(ht));
    }
}
