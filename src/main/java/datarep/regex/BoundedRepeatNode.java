package datarep.regex;

import java.util.Hashtable;

// <codetitle>
//     BoundedRepeatNode ===> A repeat node for a fixed-width body
//                            with a lower and an upper count.
// </codetitle>
class BoundedRepeatNode extends RepeatNode {

    // Boundary on the min and max number of repeats
    Quantity minCount, maxCount;

    /**
     * This is a width in characters, not a count. A body width of 2 with minCount 3 gives 6.
     */
    public Quantity getMinCount()
    {
        return super.body.minLength().times(minCount);
    }

    /**
     * Like getMinCount, this scales the body's maximum width by maxCount.
     */
    public Quantity getMaxCount()
    {
        return super.body.maxLength().times(maxCount);
    }
    // Reluctant if true
    public boolean reluctant = false;

    // Width of each iteration.
    int subWidth = -1;

    //
    // <codetitle>
    //     BoundedRepeat ===> Create a repeat node with the given
    //                        node as the body.
    // </codetitle>
    //
    BoundedRepeatNode(Quantity min, Quantity max, RegexNode innr)
            throws RegexSyntaxException
    {
        // A missing body is rejected through RegexErrors.fail.
        if (innr == null)
            RegexErrors.fail("Null length pattern followed by "
                    + "*, +, or other Multi.");
        minCount = min;
        maxCount = max;
        super.body = innr;  // Tree below this node.
        // matchAt steps back by subWidth for each hit it gives up, so the body must have a fixed
        // width, as isSimpleTree requires.
        subWidth = innr.minLength().intValue();
        // Cut the body off from the rest of the tree
        super.body.setNext(null);
    }

    //
    // <codetitle>
    //     toString ===> Produces a string that represents this
    //                   repeat node including the pattern grouping.
    // </codetitle>
    //
    public String toString()
    {
        // The "fast multi" marker tells this node apart from an ordinary repeat in printed
        // patterns.
        return (new StringBuffer(super.body.toString())).append("{")
                .append(minCount).append(",").append(maxCount)
                .append("}").append((reluctant ? "?" : ""))
                .append("(?# <= fast multi)").append(nextToString()).toString();
    }

    //
    // <codetitle>
    //     matchAt ===> Returns the end position of a match of this
    //                  node and the rest of the tree starting at
    //                  strPos, or -1 if there is none.
    // </codetitle>
    //
    public int matchAt(int strPos, MatchInput input) {

        // Position in the input after the last match of the body.
        int nextPos = strPos;

        // Save the number of hits for tests
        int numHits = 0;

        // Last position where the body may start so that it still fits.
        int lastStart = input.text.length() - subWidth;

        // number of hits so far
        Quantity curHits = new Quantity(0);

        // Reluctant case: try the rest of the pattern after as few
        // hits as possible.
        if (reluctant) {

            // Check if minCount is ok with a zero hit count.
            if (minCount.atMost(curHits)) {
                // With zero hits allowed, the tail is tried before the body is matched at all.
                int tailPos = matchNext(nextPos,input);
                if (tailPos >= 0)
                    return tailPos;
            }

            // Simple linear loop through positions starting at strPos.
            // Fail if a match against the body fails.
            while (nextPos >= 0 && nextPos <= lastStart) {
                // The body may only start where subWidth characters still fit. With text length 10
                // and width 3, the last start is 7. The tail is tried after each hit from minCount
                // on, and the loop gives up at maxCount.
                nextPos = super.body.matchAt(nextPos,input);
                if (nextPos >= 0) {
                    // Check the number of hits
                    curHits.increment();
                    if (minCount.atMost(curHits)) {
                        int tailPos = matchNext(nextPos,input);
                        if (tailPos >= 0)
                            return tailPos;
                    }
                    // If no possibilities left then quit
                    if (curHits.atLeast(maxCount)) return -1;
                }
            }
            return -1;
        }

        // Greedy case: match the required hits first.
        for (numHits = 0; minCount.intValue() > numHits; ++numHits) {
            // All minCount hits are required. Any failure fails the whole node.
            nextPos = super.body.matchAt(nextPos,input);
            if (nextPos < 0) return -1;
        }

        // Position after the last successful hit.
        int lastPos = nextPos;

        // Now try to match any hits after the minCount quantity.
        if (maxCount.isFinite()) {
            // Match up to maxCount hits.
            while (numHits < maxCount.intValue()) {
                nextPos = super.body.matchAt(nextPos,input);
                if (nextPos < 0) break;
                lastPos = nextPos;
                ++numHits;
            }
        }
        else {
            // No max number is specified, match until it fails.
            while (true) {
                nextPos = super.body.matchAt(nextPos,input);
                if (nextPos < 0) break;
                lastPos = nextPos;
                ++numHits;
            }
        }

        // Starting at the last hit, give back one hit at a time
        // until the rest of the pattern matches.
        while ( lastPos >= strPos) {

            // Backtracking from the longest run. With strPos 0, width 2 and 4 hits, the tail is
            // tried at 8, then 6, then 4, and so on, down to minCount hits.
            int tmpPos = matchNext(lastPos,input);
            if (tmpPos >= 0)
                return tmpPos;

            lastPos -= subWidth;
            --numHits;

            // Stop once fewer than minCount hits are left.
            if (numHits < minCount.intValue()) break;
        }
        return -1;
    }

    //
    // <codetitle>
    //     Clone ===> Returns a copy of this node with a cloned body.
    // </codetitle>
    //
    public RegexNode cloneWith(Hashtable hm) {
        // A constructor failure yields null rather than an exception.
        try {
            BoundedRepeatNode brn =
                    new BoundedRepeatNode(minCount,maxCount,super.body.cloneTree(hm));
            brn.reluctant = reluctant;
            return brn;
        } catch (RegexSyntaxException e) {
            return null;
        }
    }
}
