package com.pelveno.internal.internal;

/**
 * 多項式
 * 係数は0または1のみをとる
 * 整数：x^3 + x + 1 -> 1011_b = 11
 * ビット列で多項式を表す: 0011_b = 3 -> x + 1
 */
public abstract class Gf2Polynomial {

    /**
     * 多項式の次数を返す。
     * @param x ビット列で多項式を表す
     * @return 多項式の次数
     */
    public static int degree(int x) {
        int i = -1;  //  <- 初期値 0 にすると、 0 の次数で 0 が返ってくる
        while (x != 0) {
            // The unsigned shift makes negative values terminate too. A value with bit 31 set has
            // degree 31.
            x = (x >>> 1);
            i++;
        }
        return i;
    }

    /**
     * x と y の最大公約式を返す。
     * x と y が同時に 0 の場合は 0 が返る。
     * @return x と y の最大公約式
     */
    public static int gcd(int x, int y) {
        int u = x;
        int v = y;
        while (v != 0) {
            int t = v;
            v = modulo(u, v);
            u = t;
        }
        return u;
    }

    /**
     * GF(2) 上の mod 計算
     * @return x の mod m
     */
    public static int modulo(int x, int m) {
        // m == 0 prints a message and returns 0 instead of throwing. gcd never reaches this case
        // because its loop stops when v is 0.
        if( m == 0) {
            System.err.println("Error: to be divided by 0");
            return 0;
        }
        // degree(0) is -1, so the loop also ends when x reduces to 0. Example: 1011_b mod 11_b
        // goes 1011 -> 0111 -> 0001, giving 1.
        while (degree(x) >= degree(m)) {
            x = x ^ (m << (degree(x) - degree(m)));
        }
        return x;
    }

    /**
     * GF(2) 上の GF(2^n) 上の x * y
     * x や yの次数は n - 1 以下であるものとする。
     * m は n 次の既約多項式とする。
     * @return x * y
     */
    public static int multiplyModulo(int x ,int y, int m) {
        x = modulo(x, m);
        y = modulo(y, m);

        // 「係数が GF(2) の多項式」として考えるので
        // xy = yx = yが 1 が立っているところだけ xが立て続けに現れる。

        int z = 0;
        if (y != 0) {
            // Once y reaches 2^degree(m), it has the same degree as m, and one XOR with m brings
            // it back below.
            int deg_m = 1 << degree(m);
            while (x != 0) {
                if ((byte) (x & 1) == 1) {
                    z = (z ^ y);
                }
                x = x >>> 1;
                y = y << 1;
                if (y >= deg_m) {
                    y = (y ^ m);
                }
            }
        }

        return z;
    }

    /**
     * GF(2) 上の n次既約多項式かどうかをチェックする。
     * 計算によるチェック。
     * @return x がGF(2)上の既約多項式かどうか
     */
    public static boolean isIrreducible(int x) {
        if (x == 0) return false;

        int degree = degree(x);
        // Only factors up to half the degree need testing, because a reducible polynomial always
        // has one that small.
        int in = degree >>> 1;

        // 多項式に対し、x を x^2から次数を 1 ずつ上げ in が最後に g(x)^(2^in)となるように追っていく
        // gcd(g(x)^(2^i) - g(x), f(x)) を計算していく
        int g = 2;  //  10_b  = x
        for (int i = 0; i < in; ++i) {
            // 自乗していく
            g = multiplyModulo(g, g, x);  // g(x)^(2^i)
            // XOR with 10_b subtracts x, since subtraction and addition are the same in GF(2).
            int sub = g ^ 2;  // g(x)^(2^i) - g(x) --> g(x)^(2^i) + g(x)
            if (gcd(sub, x) != 1) {  // 既約多項式なら1とgcd()するので1
                return false;
            }
        }

        return true;
    }
}
