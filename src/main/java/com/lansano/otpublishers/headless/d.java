/*
 * Holds 461 named int values and nothing else: no methods and no instance fields. Each is a public
 * static final int set from a literal, so it is a compile-time constant that javac copies into
 * each class that reads it, and a changed number here reaches such a class only once that class is
 * recompiled too. Read in the order a to z, A to Z, then the same letters with suffix 0, then 1,
 * and so on up to S7, the values rise strictly, so no two are equal.
 */
package com.lansano.otpublishers.headless;

/**
 * Being abstract, the class cannot be created with new. It declares no constructor, so Java
 * supplies a default one and a subclass could still be made, but no member needs an instance and
 * readers use forms such as d.A. Inside this class a simple name d or g denotes the int field of
 * that name, because a variable name wins over a type name, so d.A or g.a written here would not
 * compile.
 */
public abstract class d {

    /**
     * A and a are separate fields because Java names are case-sensitive: A is 2131296458 and a is
     * 2131296271, so a wrong letter case still compiles and quietly yields a different number.
     */
    public static final int A = 2131296458;

    public static final int A0 = 2131296599;

    public static final int A1 = 2131296824;

    public static final int A2 = 2131297114;

    public static final int A3 = 2131297393;

    public static final int A4 = 2131297535;

    public static final int A5 = 2131297944;

    public static final int A6 = 2131298042;

    /**
     * Because the values rise in name order, comparing two of these constants with < or > follows
     * that order: A7 (2131298116) is greater than z7 (2131298115) and greater than every suffix-6
     * value, the largest of which is Z6 at 2131298081.
     */
    public static final int A7 = 2131298116;

    public static final int B = 2131296459;

    public static final int B0 = 2131296626;

    public static final int B1 = 2131296825;

    public static final int B2 = 2131297115;

    public static final int B3 = 2131297394;

    public static final int B4 = 2131297536;

    public static final int B5 = 2131297981;

    public static final int B6 = 2131298043;

    public static final int B7 = 2131298117;

    public static final int C = 2131296460;

    public static final int C0 = 2131296627;

    public static final int C1 = 2131296832;

    public static final int C2 = 2131297116;

    public static final int C3 = 2131297395;

    public static final int C4 = 2131297537;

    public static final int C5 = 2131297982;

    public static final int C6 = 2131298044;

    public static final int C7 = 2131298125;

    public static final int D = 2131296461;

    public static final int D0 = 2131296630;

    public static final int D1 = 2131296833;

    public static final int D2 = 2131297118;

    public static final int D3 = 2131297396;

    public static final int D4 = 2131297538;

    public static final int D5 = 2131297983;

    public static final int D6 = 2131298045;

    public static final int D7 = 2131298126;

    public static final int E = 2131296463;

    public static final int E0 = 2131296631;

    public static final int E1 = 2131296852;

    public static final int E2 = 2131297126;

    public static final int E3 = 2131297397;

    public static final int E4 = 2131297539;

    public static final int E5 = 2131297984;

    public static final int E6 = 2131298046;

    public static final int E7 = 2131298127;

    public static final int F = 2131296467;

    public static final int F0 = 2131296632;

    public static final int F1 = 2131296853;

    public static final int F2 = 2131297127;

    public static final int F3 = 2131297398;

    public static final int F4 = 2131297608;

    public static final int F5 = 2131297985;

    public static final int F6 = 2131298047;

    public static final int F7 = 2131298133;

    public static final int G = 2131296468;

    public static final int G0 = 2131296666;

    public static final int G1 = 2131296854;

    public static final int G2 = 2131297128;

    public static final int G3 = 2131297399;

    public static final int G4 = 2131297609;

    public static final int G5 = 2131297986;

    public static final int G6 = 2131298048;

    public static final int G7 = 2131298134;

    public static final int H = 2131296471;

    public static final int H0 = 2131296669;

    public static final int H1 = 2131296855;

    public static final int H2 = 2131297129;

    public static final int H3 = 2131297401;

    public static final int H4 = 2131297611;

    public static final int H5 = 2131297987;

    public static final int H6 = 2131298049;

    public static final int H7 = 2131298139;

    public static final int I = 2131296472;

    public static final int I0 = 2131296670;

    /**
     * I1 with a capital i is 2131296924, l1 with a lower-case L is 2131296792, and O0 with a
     * capital O is 2131296711; these letters look alike in many fonts but name unrelated values.
     */
    public static final int I1 = 2131296924;

    public static final int I2 = 2131297130;

    public static final int I3 = 2131297402;

    public static final int I4 = 2131297681;

    public static final int I5 = 2131297988;

    public static final int I6 = 2131298050;

    public static final int I7 = 2131298140;

    public static final int J = 2131296474;

    public static final int J0 = 2131296671;

    public static final int J1 = 2131296925;

    public static final int J2 = 2131297141;

    public static final int J3 = 2131297403;

    public static final int J4 = 2131297682;

    public static final int J5 = 2131297989;

    public static final int J6 = 2131298051;

    public static final int J7 = 2131298141;

    /**
     * When these values are boxed, for example as List<Integer> elements or map keys, == on the
     * boxes compares object identity. Integer.valueOf is only required to cache -128 to 127, so
     * two boxes of 2131296475 can be different objects; equals compares the numbers.
     */
    public static final int K = 2131296475;

    public static final int K0 = 2131296672;

    public static final int K1 = 2131296926;

    public static final int K2 = 2131297142;

    public static final int K3 = 2131297404;

    public static final int K4 = 2131297683;

    public static final int K5 = 2131297990;

    public static final int K6 = 2131298052;

    public static final int K7 = 2131298142;

    public static final int L = 2131296476;

    public static final int L0 = 2131296678;

    public static final int L1 = 2131296927;

    public static final int L2 = 2131297143;

    public static final int L3 = 2131297405;

    public static final int L4 = 2131297684;

    public static final int L5 = 2131297991;

    public static final int L6 = 2131298053;

    public static final int L7 = 2131298143;

    public static final int M = 2131296477;

    public static final int M0 = 2131296679;

    public static final int M1 = 2131296946;

    public static final int M2 = 2131297144;

    public static final int M3 = 2131297406;

    public static final int M4 = 2131297685;

    public static final int M5 = 2131297992;

    public static final int M6 = 2131298054;

    public static final int M7 = 2131298144;

    public static final int N = 2131296478;

    public static final int N0 = 2131296710;

    public static final int N1 = 2131296948;

    public static final int N2 = 2131297208;

    public static final int N3 = 2131297407;

    public static final int N4 = 2131297686;

    public static final int N5 = 2131297993;

    public static final int N6 = 2131298055;

    public static final int N7 = 2131298149;

    public static final int O = 2131296479;

    public static final int O0 = 2131296711;

    public static final int O1 = 2131296956;

    public static final int O2 = 2131297210;

    public static final int O3 = 2131297408;

    public static final int O4 = 2131297688;

    public static final int O5 = 2131297994;

    public static final int O6 = 2131298056;

    public static final int O7 = 2131298167;

    public static final int P = 2131296501;

    public static final int P0 = 2131296712;

    public static final int P1 = 2131296957;

    /**
     * O2 is 2131297210 and P2 is 2131297340, 130 apart. Since the values rise strictly in name
     * order, none of the 129 integers between them is held by any field here, and a lookup keyed
     * on these constants finds nothing for such a number.
     */
    public static final int P2 = 2131297340;

    public static final int P3 = 2131297409;

    public static final int P4 = 2131297689;

    public static final int P5 = 2131297995;

    public static final int P6 = 2131298057;

    public static final int P7 = 2131298168;

    public static final int Q = 2131296502;

    public static final int Q0 = 2131296714;

    public static final int Q1 = 2131296958;

    public static final int Q2 = 2131297351;

    public static final int Q3 = 2131297410;

    public static final int Q4 = 2131297690;

    public static final int Q5 = 2131297996;

    public static final int Q6 = 2131298058;

    public static final int Q7 = 2131298169;

    public static final int R = 2131296503;

    public static final int R0 = 2131296716;

    public static final int R1 = 2131296959;

    public static final int R2 = 2131297353;

    public static final int R3 = 2131297411;

    public static final int R4 = 2131297691;

    public static final int R5 = 2131297997;

    public static final int R6 = 2131298059;

    public static final int R7 = 2131298171;

    public static final int S = 2131296504;

    public static final int S0 = 2131296717;

    public static final int S1 = 2131296960;

    public static final int S2 = 2131297354;

    public static final int S3 = 2131297414;

    public static final int S4 = 2131297692;

    public static final int S5 = 2131297999;

    public static final int S6 = 2131298060;

    /**
     * S7 is the largest value in the class, and Integer.MAX_VALUE exceeds it by only 16185475
     * (2147483647 - 2131298172), so adding any offset larger than that to S7 wraps to a negative
     * int.
     */
    public static final int S7 = 2131298172;

    public static final int T = 2131296507;

    public static final int T0 = 2131296718;

    public static final int T1 = 2131296961;

    public static final int T2 = 2131297355;

    public static final int T3 = 2131297416;

    public static final int T4 = 2131297693;

    public static final int T5 = 2131298000;

    public static final int T6 = 2131298061;

    public static final int U = 2131296508;

    public static final int U0 = 2131296731;

    public static final int U1 = 2131296962;

    public static final int U2 = 2131297356;

    public static final int U3 = 2131297417;

    public static final int U4 = 2131297695;

    public static final int U5 = 2131298001;

    public static final int U6 = 2131298062;

    public static final int V = 2131296509;

    public static final int V0 = 2131296732;

    public static final int V1 = 2131296963;

    public static final int V2 = 2131297358;

    public static final int V3 = 2131297418;

    public static final int V4 = 2131297697;

    public static final int V5 = 2131298002;

    public static final int V6 = 2131298063;

    public static final int W = 2131296510;

    public static final int W0 = 2131296733;

    public static final int W1 = 2131296964;

    public static final int W2 = 2131297359;

    public static final int W3 = 2131297419;

    public static final int W4 = 2131297698;

    public static final int W5 = 2131298003;

    public static final int W6 = 2131298064;

    public static final int X = 2131296511;

    public static final int X0 = 2131296734;

    public static final int X1 = 2131296965;

    public static final int X2 = 2131297360;

    public static final int X3 = 2131297420;

    public static final int X4 = 2131297699;

    public static final int X5 = 2131298004;

    public static final int X6 = 2131298065;

    public static final int Y = 2131296512;

    public static final int Y0 = 2131296735;

    public static final int Y1 = 2131296966;

    public static final int Y2 = 2131297361;

    public static final int Y3 = 2131297422;

    public static final int Y4 = 2131297700;

    public static final int Y5 = 2131298005;

    public static final int Y6 = 2131298066;

    public static final int Z = 2131296513;

    public static final int Z0 = 2131296736;

    public static final int Z1 = 2131296976;

    public static final int Z2 = 2131297363;

    public static final int Z3 = 2131297423;

    public static final int Z4 = 2131297701;

    public static final int Z5 = 2131298006;

    /**
     * From s6 (2131298034) through Y6 (2131298066) the 33 values are consecutive integers, one per
     * name. Z6 then jumps by 15 to 2131298081.
     */
    public static final int Z6 = 2131298081;

    /**
     * a, at 2131296271, is the smallest value in the class and S7, at 2131298172, the largest, so
     * 461 names share a band 1901 wide. The gaps between neighbours vary, so one value cannot be
     * worked out from another by adding a fixed offset.
     */
    public static final int a = 2131296271;

    /**
     * a0 (2131296514) is exactly one above Z (2131296513). The step from one suffix group's last
     * value to the next group's first is also 1 from Z0 to a1, but 2 from Z1 to a2 and 6 from Z6
     * to a7.
     */
    public static final int a0 = 2131296514;

    public static final int a1 = 2131296737;

    public static final int a2 = 2131296978;

    public static final int a3 = 2131297364;

    public static final int a4 = 2131297425;

    public static final int a5 = 2131297702;

    public static final int a6 = 2131298007;

    public static final int a7 = 2131298087;

    /**
     * Every value here is above half of Integer.MAX_VALUE, so the sum of any two overflows int: a
     * + b gives 4262592543, which wraps to -32374753. Java folds such a sum of constants at
     * compile time without an error, so the wrapped number reaches run time unnoticed. A
     * difference between any two values stays within 1901, so subtraction does not overflow.
     */
    public static final int b = 2131296272;

    public static final int b0 = 2131296515;

    public static final int b1 = 2131296738;

    public static final int b2 = 2131296979;

    public static final int b3 = 2131297365;

    public static final int b4 = 2131297426;

    public static final int b5 = 2131297703;

    public static final int b6 = 2131298008;

    public static final int b7 = 2131298088;

    /**
     * Converted to float, neighbours can become equal, because floats between 2^30 and 2^31 are
     * spaced 128 apart: a (2131296271) and b (2131296272) both become 2131296256.0f. A double or
     * long holds every value here exactly.
     */
    public static final int c = 2131296273;

    public static final int c0 = 2131296516;

    public static final int c1 = 2131296739;

    public static final int c2 = 2131296980;

    public static final int c3 = 2131297366;

    public static final int c4 = 2131297427;

    public static final int c5 = 2131297704;

    public static final int c6 = 2131298009;

    public static final int c7 = 2131298090;

    /**
     * This field shares its name with the class. Outside the class, d.d reads this value,
     * 2131296274, as long as no variable named d is in scope; inside the class a bare d names this
     * field, not the type.
     */
    public static final int d = 2131296274;

    public static final int d0 = 2131296517;

    public static final int d1 = 2131296740;

    public static final int d2 = 2131296981;

    public static final int d3 = 2131297367;

    public static final int d4 = 2131297428;

    public static final int d5 = 2131297705;

    public static final int d6 = 2131298010;

    public static final int d7 = 2131298091;

    public static final int e = 2131296275;

    public static final int e0 = 2131296518;

    public static final int e1 = 2131296741;

    public static final int e2 = 2131296982;

    public static final int e3 = 2131297368;

    public static final int e4 = 2131297429;

    public static final int e5 = 2131297707;

    public static final int e6 = 2131298011;

    public static final int e7 = 2131298092;

    public static final int f = 2131296276;

    public static final int f0 = 2131296519;

    public static final int f1 = 2131296751;

    public static final int f2 = 2131296983;

    public static final int f3 = 2131297369;

    public static final int f4 = 2131297430;

    public static final int f5 = 2131297710;

    public static final int f6 = 2131298012;

    public static final int f7 = 2131298093;

    /**
     * Inside this class a bare g reads this int, 2131296277, so the other class g in this package
     * cannot be reached here as g.a; the full package-qualified name still reaches it.
     */
    public static final int g = 2131296277;

    public static final int g0 = 2131296520;

    public static final int g1 = 2131296752;

    public static final int g2 = 2131296984;

    public static final int g3 = 2131297370;

    public static final int g4 = 2131297431;

    public static final int g5 = 2131297719;

    public static final int g6 = 2131298014;

    public static final int g7 = 2131298094;

    public static final int h = 2131296278;

    public static final int h0 = 2131296521;

    public static final int h1 = 2131296753;

    public static final int h2 = 2131296989;

    public static final int h3 = 2131297372;

    public static final int h4 = 2131297442;

    public static final int h5 = 2131297721;

    public static final int h6 = 2131298015;

    public static final int h7 = 2131298095;

    /**
     * A local variable named i, j, k or any other field name, declared in a method of this class,
     * hides the static field of that name. Writing d.i there does not reach the field either,
     * since inside this class d denotes the int field d.
     */
    public static final int i = 2131296279;

    public static final int i0 = 2131296523;

    public static final int i1 = 2131296754;

    public static final int i2 = 2131296990;

    public static final int i3 = 2131297374;

    public static final int i4 = 2131297443;

    public static final int i5 = 2131297733;

    public static final int i6 = 2131298016;

    public static final int i7 = 2131298096;

    public static final int j = 2131296280;

    public static final int j0 = 2131296526;

    public static final int j1 = 2131296755;

    public static final int j2 = 2131296999;

    public static final int j3 = 2131297375;

    public static final int j4 = 2131297444;

    public static final int j5 = 2131297734;

    public static final int j6 = 2131298017;

    public static final int j7 = 2131298097;

    public static final int k = 2131296281;

    public static final int k0 = 2131296527;

    public static final int k1 = 2131296756;

    public static final int k2 = 2131297019;

    public static final int k3 = 2131297377;

    public static final int k4 = 2131297445;

    public static final int k5 = 2131297741;

    public static final int k6 = 2131298018;

    public static final int k7 = 2131298098;

    public static final int l = 2131296282;

    public static final int l0 = 2131296528;

    public static final int l1 = 2131296792;

    public static final int l2 = 2131297020;

    public static final int l3 = 2131297378;

    public static final int l4 = 2131297446;

    public static final int l5 = 2131297761;

    public static final int l6 = 2131298019;

    public static final int l7 = 2131298099;

    public static final int m = 2131296283;

    public static final int m0 = 2131296529;

    public static final int m1 = 2131296810;

    public static final int m2 = 2131297021;

    public static final int m3 = 2131297379;

    public static final int m4 = 2131297447;

    public static final int m5 = 2131297762;

    public static final int m6 = 2131298020;

    public static final int m7 = 2131298100;

    public static final int n = 2131296284;

    public static final int n0 = 2131296537;

    public static final int n1 = 2131296811;

    public static final int n2 = 2131297022;

    public static final int n3 = 2131297380;

    public static final int n4 = 2131297450;

    public static final int n5 = 2131297767;

    public static final int n6 = 2131298021;

    public static final int n7 = 2131298101;

    public static final int o = 2131296285;

    public static final int o0 = 2131296556;

    public static final int o1 = 2131296812;

    public static final int o2 = 2131297023;

    public static final int o3 = 2131297381;

    public static final int o4 = 2131297451;

    public static final int o5 = 2131297776;

    public static final int o6 = 2131298023;

    public static final int o7 = 2131298102;

    public static final int p = 2131296286;

    public static final int p0 = 2131296557;

    public static final int p1 = 2131296813;

    public static final int p2 = 2131297024;

    public static final int p3 = 2131297382;

    public static final int p4 = 2131297473;

    public static final int p5 = 2131297777;

    public static final int p6 = 2131298028;

    public static final int p7 = 2131298103;

    public static final int q = 2131296287;

    public static final int q0 = 2131296558;

    public static final int q1 = 2131296814;

    public static final int q2 = 2131297025;

    public static final int q3 = 2131297383;

    public static final int q4 = 2131297474;

    public static final int q5 = 2131297778;

    public static final int q6 = 2131298031;

    public static final int q7 = 2131298104;

    public static final int r = 2131296288;

    public static final int r0 = 2131296559;

    public static final int r1 = 2131296815;

    public static final int r2 = 2131297026;

    public static final int r3 = 2131297384;

    public static final int r4 = 2131297475;

    public static final int r5 = 2131297780;

    public static final int r6 = 2131298033;

    public static final int r7 = 2131298105;

    public static final int s = 2131296289;

    public static final int s0 = 2131296562;

    public static final int s1 = 2131296816;

    public static final int s2 = 2131297027;

    public static final int s3 = 2131297385;

    public static final int s4 = 2131297476;

    public static final int s5 = 2131297817;

    public static final int s6 = 2131298034;

    public static final int s7 = 2131298106;

    public static final int t = 2131296290;

    public static final int t0 = 2131296564;

    public static final int t1 = 2131296817;

    public static final int t2 = 2131297028;

    public static final int t3 = 2131297386;

    public static final int t4 = 2131297477;

    public static final int t5 = 2131297819;

    public static final int t6 = 2131298035;

    public static final int t7 = 2131298107;

    public static final int u = 2131296291;

    public static final int u0 = 2131296573;

    public static final int u1 = 2131296818;

    public static final int u2 = 2131297039;

    public static final int u3 = 2131297387;

    public static final int u4 = 2131297478;

    public static final int u5 = 2131297822;

    public static final int u6 = 2131298036;

    public static final int u7 = 2131298108;

    public static final int v = 2131296292;

    public static final int v0 = 2131296585;

    public static final int v1 = 2131296819;

    public static final int v2 = 2131297075;

    public static final int v3 = 2131297388;

    public static final int v4 = 2131297508;

    public static final int v5 = 2131297831;

    public static final int v6 = 2131298037;

    public static final int v7 = 2131298109;

    public static final int w = 2131296293;

    public static final int w0 = 2131296587;

    public static final int w1 = 2131296820;

    public static final int w2 = 2131297076;

    public static final int w3 = 2131297389;

    public static final int w4 = 2131297509;

    public static final int w5 = 2131297834;

    public static final int w6 = 2131298038;

    public static final int w7 = 2131298110;

    public static final int x = 2131296294;

    public static final int x0 = 2131296592;

    public static final int x1 = 2131296821;

    public static final int x2 = 2131297077;

    public static final int x3 = 2131297390;

    public static final int x4 = 2131297532;

    public static final int x5 = 2131297868;

    public static final int x6 = 2131298039;

    public static final int x7 = 2131298111;

    /**
     * From a to x the values rise by exactly 1 per letter (2131296271 to 2131296294). The step
     * from x to y (2131296331) is 37, the widest among the lower-case names without a suffix, and
     * z follows y by 1.
     */
    public static final int y = 2131296331;

    public static final int y0 = 2131296593;

    public static final int y1 = 2131296822;

    public static final int y2 = 2131297078;

    public static final int y3 = 2131297391;

    public static final int y4 = 2131297533;

    public static final int y5 = 2131297942;

    public static final int y6 = 2131298040;

    public static final int y7 = 2131298113;

    public static final int z = 2131296332;

    public static final int z0 = 2131296594;

    public static final int z1 = 2131296823;

    public static final int z2 = 2131297112;

    public static final int z3 = 2131297392;

    public static final int z4 = 2131297534;

    public static final int z5 = 2131297943;

    public static final int z6 = 2131298041;

    /**
     * Because the values are pairwise distinct, any set of these constants can serve as case
     * labels in one switch without a duplicate-label error, and as compile-time constants they may
     * also appear in annotation values. A new field given an existing number would break every
     * switch that lists both, and a value computed at run time instead of written as a literal
     * would stop compiling in those places.
     */
    public static final int z7 = 2131298115;
}
