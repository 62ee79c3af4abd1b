/*
 * Resolves a modifier-local value for a node by searching its ancestors in the UI node tree.
 * getCurrent climbs the node chain of the owning layout element, then each parent element's chain
 * starting from its tail. At each node carrying the kind bit, it runs a depth-first search through
 * delegates, and the first ModifierLocalNode whose modifierLocalProvider contains the key supplies
 * the value. If nothing matches, the key's default factory produces the value. The node must be
 * attached, because its parent and layout element are read from it.
 */
package com.pelveno.internal.internal;

public interface ModifierLocalNode extends ModifierLocalReader, NodeHolder {
    // Walks the ancestor nodes for one that provides the key; falls back to the key's default.
    @Override
    default Object getCurrent(ModifierLocalKey key) {
        if (!getNode().isAttached()) {
            NodeErrors.error("ModifierLocal accessed from an unattached node");
        }
        // Both each node's kind set and each chain head's aggregate child set are tested against
        // this bit.
        int mask = NodeKinds.mask(32);
        if (!getNode().isAttached()) {
            NodeErrors.illegalState("visitAncestors called on an unattached node");
        }
        androidx.compose.ui.e.c node = getNode().getParent$ui_release();
        LayoutElement layout = NodeTraversal.requireLayoutElement(this);
        while (layout != null) {
            // A layout element whose chain head reports no descendants with the bit is skipped
            // wholesale, so its nodes are never walked.
            if ((layout.getNodeChain().getHead().getAggregateChildKindSet$ui_release() & mask) != 0) {
                for (; node != null; node = node.getParent$ui_release()) {
                    if ((node.getKindSet$ui_release() & mask) != 0) {
                        androidx.compose.ui.e.c current = node;
                        NodeVector stack = null;
                        // Depth-first search over this node and its delegates: current is the node
                        // under test, and stack holds the siblings still to visit.
                        while (current != null) {
                            if (current instanceof ModifierLocalNode) {
                                ModifierLocalNode localNode = (ModifierLocalNode) current;
                                // A ModifierLocalNode that lacks the key ends this branch, and its
                                // delegates are not searched.
                                if (localNode.modifierLocalProvider().contains(key)) {
                                    return localNode.modifierLocalProvider().get(key);
                                }
                            } else if ((current.getKindSet$ui_release() & mask) != 0 && current instanceof DelegatingNode) {
                                androidx.compose.ui.e.c child = ((DelegatingNode) current).getDelegate();
                                int count = 0;
                                for (; child != null; child = child.getChild$ui_release()) {
                                    if ((child.getKindSet$ui_release() & mask) != 0) {
                                        // The first matching delegate is followed directly. From
                                        // the second match on, the pending current and each
                                        // further match are pushed onto a stack with initial
                                        // capacity 16.
                                        if (++count == 1) {
                                            current = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new NodeVector(new androidx.compose.ui.e.c[16], 0);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(child);
                                        }
                                    }
                                }
                                // One match means current already points at it, so the loop
                                // repeats without popping. Zero or several matches fall through,
                                // and the inner loop stops once popOrNull yields null.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = NodeTraversal.popOrNull(stack);
                        }
                    }
                }
            }
            // Once this element's chain is exhausted, the search moves to the parent element and
            // starts from the tail of its chain.
            layout = layout.getParentElement();
            if (layout != null) {
                NodeChain chain = layout.getNodeChain();
                if (chain != null) {
                    node = chain.getTail();
                    continue;
                }
            }
            node = null;
        }
        return key.getDefaultFactory().invoke();
    }

    /**
     * Implementations that provide values override this; the default returns the shared
     * EmptyModifierLocalValues instance.
     */
    default ModifierLocalValues modifierLocalProvider() {
        return EmptyModifierLocalValues.INSTANCE;
    }
}
