/*
 * Strategy interface that chooses an index from six int inputs. StartSelector is a stateless
 * singleton that picks index 0.
 */
package com.pelveno.internal.internal;

public interface IndexSelector {
    int getNextIndex(int i, int j,  int k, int l, int m, int n);

    public final class StartSelector implements IndexSelector {
        public static final StartSelector INSTANCE = new StartSelector();

        private StartSelector() {
        }

        @Override
        public String toString() {
            return "Start";
        }

        @Override
        public int getNextIndex(int i, int j, int k, int l, int m, int n) {
            // Every argument is ignored.
            return 0;
        }
    }
}
