/*
 * Wraps a TokenChain in a link whose description is the wrapped token's.
 */
package datarep.regex;

class ChainLink extends TokenChain {
    /** Points to the actual token */
    TokenChain token;

    ChainLink() {
        ;
    }

    ChainLink(TokenChain token) {
        this.token = token;
    }

    /**
     * The new link points at the same token rather than at a copy of it.
     */
    public Object copyNode() {
        return new ChainLink(token);
    }

    public String describe() {
        return token.describe();
    }
}
