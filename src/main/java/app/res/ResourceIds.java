/*
 * Stores two kinds of fixed lookup data as public static fields of one class: about one hundred
 * fifty int arrays of large identifier-like numbers, and about two hundred eighty single ints
 * between 0 and 73. Nothing is computed. The static initializer assigns the fields from literals
 * once, when the JVM first initializes the class. After that, callers only read them. No field is
 * final, so callers read the values at run time instead of copying them in at compile time.
 * Editing a number and recompiling this class alone is therefore enough for other code to see the
 * change.
 */
package app.res;

/**
 * Every member is static and there is no instance state, so callers always go through the class
 * name. With no declared constructor, the compiler still supplies a public no-argument one, but an
 * instance would carry nothing. Being final, the class cannot be extended to add or shadow fields.
 */
public final class ResourceIds {
	/**
	 * The attrIds fields are null until the static block runs. The JVM runs that block before any
	 * first read of a static field from outside, so other code never sees null here. The fields
	 * and the arrays they point to are both writable. A write to one element changes it for every
	 * reader in the program, and reassigning a field replaces the array for everyone who reads it
	 * afterwards.
	 */
	public static int[] attrIdsA;
	public static int[] attrIdsB;
	public static int[] attrIdsC;
	/**
	 * attrIdsD is assigned a zero-length array, not null. Code can read its length, which is 0,
	 * and loop over it zero times without a null check, but any indexed read throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] attrIdsD;
	public static int[] attrIdsE;
	public static int[] attrIdsF;
	public static int[] attrIdsG;
	/**
	 * attrIdsH receives the same six values, in the same order, as attrIdsD5. They are two
	 * separate array objects, so editing an element of one leaves the other unchanged.
	 */
	public static int[] attrIdsH;
	public static int[] attrIdsI;
	public static int[] attrIdsJ;
	public static int[] attrIdsK;
	public static int[] attrIdsL;
	public static int[] attrIdsM;
	/**
	 * attrIdsQ is also given a zero-length array, but not the same object as attrIdsD. attrIdsD ==
	 * attrIdsQ is false, while Arrays.equals on the two is true.
	 */
	public static int[] attrIdsQ;
	public static int[] attrIdsR;
	public static int[] attrIdsS;
	public static int[] attrIdsT;
	public static int[] attrIdsU;
	public static int[] attrIdsV;
	public static int[] attrIdsW;
	public static int[] attrIdsX;
	public static int[] attrIdsY;
	public static int[] attrIdsZ;
	/**
	 * attrIdsUpperA holds twenty-four values: three below 17 million first, then twenty-one above
	 * 2.13 billion, ending with the pair 2130969705, 2130969713 that recurs in many other arrays.
	 */
	public static int[] attrIdsUpperA;
	public static int[] attrIdsUpperY;
	public static int[] attrIdsUpperZ;
	public static int[] attrIdsA0;
	public static int[] attrIdsB0;
	public static int[] attrIdsD0;
	public static int[] attrIdsE0;
	public static int[] attrIdsUpperT0;
	public static int[] attrIdsUpperU0;
	public static int[] attrIdsUpperV0;
	public static int[] attrIdsUpperY0;
	public static int[] attrIdsC1;
	public static int[] attrIdsD1;
	public static int[] attrIdsG1;
	public static int[] attrIdsH1;
	public static int[] attrIdsI1;
	public static int[] attrIdsJ1;
	public static int[] attrIdsK1;
	public static int[] attrIdsL1;
	public static int[] attrIdsM1;
	public static int[] attrIdsN1;
	public static int[] attrIdsO1;
	public static int[] attrIdsP1;
	public static int[] attrIdsQ1;
	public static int[] attrIdsR1;
	public static int[] attrIdsS1;
	public static int[] attrIdsV1;
	public static int[] attrIdsW1;
	public static int[] attrIdsY1;
	public static int[] attrIdsZ1;
	public static int[] attrIdsUpperA1;
	public static int[] attrIdsUpperB1;
	public static int[] attrIdsUpperF1;
	public static int[] attrIdsUpperG1;
	public static int[] attrIdsUpperH1;
	public static int[] attrIdsUpperI1;
	public static int[] attrIdsUpperJ1;
	public static int[] attrIdsUpperK1;
	public static int[] attrIdsUpperL1;
	public static int[] attrIdsUpperM1;
	public static int[] attrIdsUpperN1;
	public static int[] attrIdsUpperO1;
	public static int[] attrIdsUpperP1;
	public static int[] attrIdsUpperQ1;
	public static int[] attrIdsUpperR1;
	public static int[] attrIdsUpperS1;
	public static int[] attrIdsUpperT1;
	public static int[] attrIdsUpperU1;
	public static int[] attrIdsUpperV1;
	public static int[] attrIdsUpperW1;
	public static int[] attrIdsUpperX1;
	/**
	 * attrIdsF2 and attrIdsP2 both contain the run 16843191 to 16843194, but at different
	 * positions: indices 1 to 4 in attrIdsF2 and 0 to 3 in attrIdsP2.
	 */
	public static int[] attrIdsF2;
	public static int[] attrIdsUpperA2;
	public static int[] attrIdsUpperF2;
	public static int[] attrIdsP2;
	public static int[] attrIdsA3;
	public static int[] attrIdsB3;
	public static int[] attrIdsM3;
	public static int[] attrIdsN3;
	public static int[] attrIdsO3;
	public static int[] attrIdsR3;
	public static int[] attrIdsU3;
	public static int[] attrIdsV3;
	public static int[] attrIdsZ3;
	public static int[] attrIdsUpperD3;
	public static int[] attrIdsUpperE3;
	public static int[] attrIdsUpperK3;
	public static int[] attrIdsUpperL3;
	public static int[] attrIdsUpperM3;
	public static int[] attrIdsUpperN3;
	public static int[] attrIdsUpperO3;
	public static int[] attrIdsUpperP3;
	public static int[] attrIdsUpperQ3;
	public static int[] attrIdsUpperR3;
	public static int[] attrIdsUpperS3;
	public static int[] attrIdsUpperT3;
	public static int[] attrIdsUpperU3;
	public static int[] attrIdsUpperV3;
	public static int[] attrIdsUpperW3;
	public static int[] attrIdsUpperX3;
	public static int[] attrIdsUpperY3;
	public static int[] attrIdsUpperZ3;
	/**
	 * Several arrays from here onward hold one element, so index 0 is their only valid position.
	 */
	public static int[] attrIdsA4;
	public static int[] attrIdsB4;
	public static int[] attrIdsC4;
	public static int[] attrIdsE4;
	public static int[] attrIdsF4;
	public static int[] attrIdsG4;
	public static int[] attrIdsI4;
	public static int[] attrIdsJ4;
	public static int[] attrIdsL4;
	public static int[] attrIdsM4;
	public static int[] attrIdsN4;
	public static int[] attrIdsY4;
	public static int[] attrIdsUpperI4;
	public static int[] attrIdsUpperO4;
	public static int[] attrIdsUpperP4;
	public static int[] attrIdsUpperQ4;
	public static int[] attrIdsB5;
	public static int[] attrIdsC5;
	public static int[] attrIdsD5;
	public static int[] attrIdsE5;
	public static int[] attrIdsF5;
	public static int[] attrIdsG5;
	public static int[] attrIdsH5;
	public static int[] attrIdsI5;
	public static int[] attrIdsJ5;
	public static int[] attrIdsK5;
	public static int[] attrIdsY5;
	public static int[] attrIdsUpperA5;
	/**
	 * attrIdsV6 has three elements. Its first value, 16842804, is also the first element of
	 * attrIdsT, attrIdsU, attrIdsZ3, attrIdsL4, attrIdsM4, attrIdsE0 and attrIdsA7.
	 */
	public static int[] attrIdsV6;
	public static int[] attrIdsZ6;
	public static int[] attrIdsA7;
	public static int[] attrIdsB7;
	public static int[] attrIdsC7;
	public static int[] attrIdsD7;
	public static int[] attrIdsE7;
	public static int[] attrIdsF7;
	public static int[] attrIdsG7;
	/**
	 * attrIdsH7 is the last array field. The declarations that follow are single ints, which need
	 * no allocation and default to 0 until the static block assigns them.
	 */
	public static int[] attrIdsH7;
	/**
	 * The resId fields are plain ints, each set in the static block to a value from 0 to 73. Many
	 * fields share a value; resIdB, resIdA3, resIdB2 and resIdB5 are all 0. A value therefore
	 * never identifies which field it came from, and two fields being equal does not show that
	 * they are related.
	 */
	public static int resIdA0;
	public static int resIdA3;
	public static int resIdA4;
	public static int resIdA6;
	public static int resIdB;
	public static int resIdB0;
	public static int resIdB2;
	public static int resIdB3;
	public static int resIdB4;
	public static int resIdB5;
	public static int resIdB6;
	public static int resIdC;
	public static int resIdC0;
	public static int resIdC1;
	public static int resIdC2;
	public static int resIdC3;
	public static int resIdC4;
	public static int resIdC5;
	public static int resIdC6;
	public static int resIdD;
	public static int resIdD0;
	public static int resIdD1;
	public static int resIdD2;
	public static int resIdD4;
	public static int resIdD5;
	public static int resIdD6;
	public static int resIdE;
	public static int resIdE0;
	public static int resIdE1;
	public static int resIdE2;
	public static int resIdE4;
	public static int resIdE5;
	public static int resIdE6;
	public static int resIdF;
	public static int resIdF0;
	public static int resIdF3;
	public static int resIdF4;
	public static int resIdF5;
	public static int resIdF6;
	public static int resIdG;
	public static int resIdG0;
	public static int resIdG2;
	public static int resIdG3;
	public static int resIdG4;
	public static int resIdG5;
	public static int resIdG6;
	public static int resIdH;
	public static int resIdH0;
	public static int resIdH2;
	public static int resIdH3;
	public static int resIdH4;
	public static int resIdH5;
	public static int resIdH6;
	public static int resIdI;
	public static int resIdI0;
	public static int resIdI2;
	public static int resIdI3;
	public static int resIdI5;
	public static int resIdI6;
	public static int resIdJ;
	public static int resIdJ0;
	public static int resIdJ2;
	public static int resIdJ3;
	public static int resIdJ4;
	public static int resIdJ5;
	public static int resIdJ6;
	public static int resIdK;
	public static int resIdK0;
	public static int resIdK2;
	public static int resIdK4;
	public static int resIdK5;
	public static int resIdK6;
	public static int resIdL;
	public static int resIdL0;
	public static int resIdL2;
	public static int resIdL4;
	public static int resIdL5;
	public static int resIdL6;
	public static int resIdM;
	public static int resIdM0;
	public static int resIdM2;
	public static int resIdM4;
	public static int resIdM5;
	public static int resIdM6;
	public static int resIdN;
	public static int resIdN0;
	public static int resIdN2;
	public static int resIdN4;
	public static int resIdN5;
	public static int resIdN6;
	public static int resIdO;
	public static int resIdO0;
	public static int resIdO2;
	public static int resIdO5;
	public static int resIdO6;
	public static int resIdP;
	public static int resIdP0;
	public static int resIdP5;
	public static int resIdP6;
	public static int resIdQ;
	public static int resIdQ0;
	public static int resIdQ2;
	public static int resIdQ5;
	public static int resIdQ6;
	public static int resIdR;
	public static int resIdR0;
	public static int resIdR2;
	public static int resIdR4;
	public static int resIdR5;
	public static int resIdR6;
	public static int resIdS;
	public static int resIdS0;
	public static int resIdS2;
	public static int resIdS4;
	public static int resIdS5;
	public static int resIdS6;
	public static int resIdT;
	public static int resIdT2;
	public static int resIdT4;
	public static int resIdT5;
	public static int resIdT6;
	public static int resIdU;
	public static int resIdU2;
	public static int resIdU4;
	public static int resIdU5;
	public static int resIdU6;
	public static int resIdV;
	public static int resIdV2;
	public static int resIdV4;
	public static int resIdV5;
	public static int resIdW;
	public static int resIdW0;
	public static int resIdW2;
	public static int resIdW4;
	public static int resIdW5;
	public static int resIdW6;
	public static int resIdX;
	public static int resIdX0;
	public static int resIdX2;
	public static int resIdX4;
	public static int resIdX5;
	public static int resIdX6;
	/**
	 * resIdY1, resIdZ0 and resIdZ1 are assigned 0, 0 and 1, repeating values already held by
	 * fields declared earlier.
	 */
	public static int resIdY1;
	public static int resIdY2;
	public static int resIdY4;
	public static int resIdY5;
	public static int resIdY6;
	public static int resIdZ0;
	public static int resIdZ1;
	public static int resIdZ2;
	public static int resIdZ4;
	public static int resIdZ5;
	/**
	 * The fields with Lower in their names follow the same rules as those above. Their values run
	 * from 0, for several of them, up to 50 at resIdLowerZ6, and they repeat values found among
	 * the other fields.
	 */
	public static int resIdLowerA1;
	public static int resIdLowerA2;
	public static int resIdLowerA5;
	public static int resIdLowerA6;
	public static int resIdLowerB1;
	public static int resIdLowerB2;
	public static int resIdLowerB6;
	public static int resIdLowerC0;
	public static int resIdLowerC2;
	public static int resIdLowerC3;
	public static int resIdLowerC6;
	public static int resIdLowerD2;
	public static int resIdLowerD3;
	public static int resIdLowerD4;
	public static int resIdLowerD6;
	public static int resIdLowerE1;
	public static int resIdLowerE2;
	public static int resIdLowerE3;
	public static int resIdLowerE6;
	public static int resIdLowerF0;
	public static int resIdLowerF1;
	public static int resIdLowerF3;
	public static int resIdLowerF6;
	public static int resIdLowerG0;
	public static int resIdLowerG2;
	public static int resIdLowerG3;
	public static int resIdLowerG6;
	public static int resIdLowerH0;
	public static int resIdLowerH2;
	public static int resIdLowerH3;
	public static int resIdLowerH4;
	public static int resIdLowerH6;
	public static int resIdLowerI0;
	public static int resIdLowerI2;
	public static int resIdLowerI3;
	public static int resIdLowerI6;
	public static int resIdLowerJ0;
	public static int resIdLowerJ2;
	public static int resIdLowerJ3;
	public static int resIdLowerJ6;
	public static int resIdLowerK0;
	public static int resIdLowerK2;
	public static int resIdLowerK3;
	public static int resIdLowerK4;
	public static int resIdLowerK6;
	public static int resIdLowerL0;
	public static int resIdLowerL2;
	public static int resIdLowerL3;
	public static int resIdLowerL5;
	public static int resIdLowerL6;
	public static int resIdLowerM0;
	public static int resIdLowerM2;
	public static int resIdLowerM5;
	public static int resIdLowerM6;
	public static int resIdLowerN;
	public static int resIdLowerN0;
	public static int resIdLowerN2;
	public static int resIdLowerN5;
	public static int resIdLowerN6;
	public static int resIdLowerO;
	public static int resIdLowerO0;
	public static int resIdLowerO2;
	public static int resIdLowerO4;
	public static int resIdLowerO5;
	public static int resIdLowerO6;
	public static int resIdLowerP;
	public static int resIdLowerP0;
	public static int resIdLowerP2;
	public static int resIdLowerP3;
	public static int resIdLowerP4;
	public static int resIdLowerP5;
	public static int resIdLowerP6;
	public static int resIdLowerQ0;
	public static int resIdLowerQ2;
	public static int resIdLowerQ3;
	public static int resIdLowerQ4;
	public static int resIdLowerQ5;
	public static int resIdLowerQ6;
	public static int resIdLowerR0;
	public static int resIdLowerR2;
	public static int resIdLowerR4;
	public static int resIdLowerR5;
	public static int resIdLowerR6;
	public static int resIdLowerS0;
	public static int resIdLowerS2;
	public static int resIdLowerS3;
	public static int resIdLowerS4;
	public static int resIdLowerS5;
	public static int resIdLowerS6;
	public static int resIdLowerT0;
	public static int resIdLowerT1;
	public static int resIdLowerT2;
	public static int resIdLowerT3;
	public static int resIdLowerT4;
	public static int resIdLowerT5;
	public static int resIdLowerT6;
	public static int resIdLowerU0;
	public static int resIdLowerU1;
	public static int resIdLowerU2;
	public static int resIdLowerU4;
	public static int resIdLowerU5;
	public static int resIdLowerU6;
	public static int resIdLowerV0;
	public static int resIdLowerV2;
	public static int resIdLowerV4;
	public static int resIdLowerV5;
	public static int resIdLowerV6;
	public static int resIdLowerW0;
	public static int resIdLowerW2;
	public static int resIdLowerW3;
	public static int resIdLowerW4;
	public static int resIdLowerW5;
	public static int resIdLowerW6;
	public static int resIdLowerX0;
	public static int resIdLowerX1;
	public static int resIdLowerX2;
	public static int resIdLowerX3;
	public static int resIdLowerX4;
	public static int resIdLowerX5;
	public static int resIdLowerX6;
	public static int resIdLowerY0;
	public static int resIdLowerY2;
	public static int resIdLowerY3;
	public static int resIdLowerY6;
	public static int resIdLowerZ0;
	public static int resIdLowerZ2;
	public static int resIdLowerZ4;
	public static int resIdLowerZ5;
	/**
	 * resIdLowerZ6 is the last field declared and also the last one assigned in the static block,
	 * with 50. A new field added at the end of this list also needs an assignment at the end of
	 * the block to stay in step.
	 */
	public static int resIdLowerZ6;

	static {
		// The block builds every array from integer literals, and no assignment reads another
		// field, so reordering the statements does not change any result. The largest literal,
		// 2130970055, is 16513592 below Integer.MAX_VALUE (2147483647), so it fits in an int; a
		// literal past that limit would fail to compile. attrIdsA has twenty-nine elements, giving
		// valid indices 0 to 28.
		attrIdsA = new int[]{2130968665, 2130968677, 2130968678, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968988, 2130969021, 2130969022, 2130969057, 2130969188, 2130969196, 2130969204, 2130969205, 2130969211, 2130969237, 2130969262, 2130969391, 2130969554, 2130969621, 2130969641, 2130969642, 2130969803, 2130969807, 2130969960, 2130969974};
		// 16842931, the only element here, is also the first element of attrIdsN1, attrIdsUpperS1
		// and attrIdsUpperW3. Its position is 0 in each of them only by coincidence of ordering.
		attrIdsB = new int[]{16842931};
		attrIdsC = new int[]{16843071};
		// Any attempt to read attrIdsD[0] throws, because the array has no slots.
		attrIdsD = new int[0];
		// attrIdsE matches attrIdsA at indices 0 and 1 (2130968665, 2130968677), then diverges.
		// 2130969188 sits at index 3 here but at index 13 in attrIdsA, so a position learned in
		// one array cannot be reused for another.
		attrIdsE = new int[]{2130968665, 2130968677, 2130968841, 2130969188, 2130969807, 2130969974};
		attrIdsF = new int[]{2130969090, 2130969244};
		// Arrays put values below 17 million before values above 2.13 billion, and each array is
		// written in ascending order. Here, one small value leads seven large ones. A value added
		// while editing belongs at its sorted place, not at the end.
		attrIdsG = new int[]{16842994, 2130968751, 2130968754, 2130969379, 2130969380, 2130969549, 2130969728, 2130969748};
		// The position of a value is the count of elements before it: 16843036 is at 0 and
		// 16843533 at 5.
		attrIdsH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		attrIdsI = new int[]{16842960, 16843161};
		attrIdsJ = new int[]{16843161, 16843849, 16843850, 16843851};
		// attrIdsK has three small values followed by six large ones. 2130969057 sits at index 3
		// here, but at index 12 in attrIdsA.
		attrIdsK = new int[]{16842964, 16843919, 16844096, 2130969057, 2130969091, 2130969368, 2130969369, 2130969370, 2130969793};
		attrIdsL = new int[]{2130969784, 2130969785, 2130969789, 2130969790};
		attrIdsM = new int[]{2130969364, 2130969365, 2130969366};
		// attrIdsQ is built as a fresh zero-length array rather than sharing the one given to
		// attrIdsD.
		attrIdsQ = new int[0];
		attrIdsR = new int[]{16843033, 2130969772, 2130969957, 2130969958};
		attrIdsS = new int[]{16843074, 2130969950, 2130969951, 2130969952};
		attrIdsT = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
		attrIdsU = new int[]{16842804, 2130968657, 2130968658, 2130968659, 2130968660, 2130968661, 2130969034, 2130969035, 2130969036, 2130969037, 2130969039, 2130969040, 2130969041, 2130969042, 2130969061, 2130969126, 2130969162, 2130969171, 2130969292, 2130969372, 2130969862, 2130969918};
		// attrIdsV holds more than a hundred values. Its first two, 16842839 and 16842926, take
		// indices 0 and 1, so 2130968579 starts the large-value run at index 2. In arrays this
		// long, counting positions by hand is easy to get wrong.
		attrIdsV = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968627, 2130968628, 2130968629, 2130968630, 2130968655, 2130968721, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968756, 2130968757, 2130968787, 2130968798, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860, 2130968861, 2130968886, 2130968888, 2130968910, 2130968955, 2130969012, 2130969017, 2130969018, 2130969024, 2130969029, 2130969047, 2130969049, 2130969053, 2130969054, 2130969056, 2130969204, 2130969226, 2130969375, 2130969376, 2130969377, 2130969378, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969586, 2130969587, 2130969588, 2130969620, 2130969622, 2130969650, 2130969652, 2130969653, 2130969654, 2130969693, 2130969698, 2130969700, 2130969701, 2130969760, 2130969761, 2130969823, 2130969885, 2130969887, 2130969888, 2130969889, 2130969891, 2130969892, 2130969893, 2130969894, 2130969906, 2130969907, 2130969978, 2130969979, 2130969981, 2130969982, 2130970027, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052};
		attrIdsW = new int[]{2130968653, 2130968666, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130969206, 2130969207, 2130969291, 2130969471, 2130969475, 2130969563, 2130969565, 2130970025, 2130970026};
		attrIdsX = new int[]{16843065, 2130969193, 2130969238, 2130969243, 2130969493, 2130969719, 2130969721, 2130969991, 2130969994, 2130970001};
		attrIdsY = new int[]{2130968624, 2130968679, 2130969057, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969197, 2130969487, 2130969553, 2130969578, 2130969580, 2130969581, 2130969665};
		attrIdsZ = new int[]{16843072, 2130968930, 2130969256, 2130969705, 2130969713};
		attrIdsUpperA = new int[]{16843039, 16843040, 16843840, 2130968679, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968712, 2130968713, 2130968714, 2130968715, 2130969181, 2130969418, 2130969419, 2130969420, 2130969578, 2130969580, 2130969581, 2130969585, 2130969705, 2130969713, 2130969718};
		attrIdsUpperY = new int[]{2130968634};
		attrIdsUpperZ = new int[]{2130969649, 2130969716};
		// attrIdsA0 begins with 16843071, which is the sole element of attrIdsC. 16843072 follows
		// at index 1.
		attrIdsA0 = new int[]{16843071, 16843072, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968946, 2130968947, 2130968949, 2130968950, 2130968952};
		attrIdsB0 = new int[]{2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780};
		attrIdsD0 = new int[]{16843016, 2130968784, 2130968785, 2130968786};
		// attrIdsE0 has seven values below 17 million, at indices 0 to 6, so its first large
		// value, 2130968790, is at index 7.
		attrIdsE0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968790, 2130968791, 2130968795, 2130968796, 2130968799, 2130968800, 2130968801, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968814, 2130968815, 2130968816, 2130968818, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969075, 2130969194, 2130969212, 2130969217, 2130969674, 2130969705, 2130969713, 2130969724, 2130969908, 2130969925};
		attrIdsUpperT0 = new int[]{2130968789, 2130968810, 2130968811, 2130968812, 2130969702, 2130969749, 2130969751};
		attrIdsUpperU0 = new int[]{2130969239, 2130969241, 2130969242};
		attrIdsUpperV0 = new int[]{2130968830, 2130968833};
		attrIdsUpperY0 = new int[]{2130968831, 2130969449, 2130969703};
		attrIdsC1 = new int[]{2130968845, 2130968846, 2130968847, 2130968953, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969108, 2130969173, 2130969474, 2130969682, 2130969684, 2130969794, 2130969960, 2130969962, 2130969963, 2130969970, 2130969973, 2130969977};
		attrIdsD1 = new int[]{2130969302, 2130969303};
		attrIdsG1 = new int[]{16843173, 16843551, 16844359, 2130968635, 2130969287};
		attrIdsH1 = new int[]{16843015, 2130968748, 2130968758, 2130968759};
		// attrIdsI1, attrIdsJ1 and attrIdsL1 share a long run of values, but extra or missing
		// entries shift positions between them. attrIdsL1 inserts 16843189 and 16843190 after
		// 16843072, so 16843551 is at index 13 in attrIdsI1 and at index 15 in attrIdsL1.
		attrIdsI1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642, 2130968701, 2130968702, 2130968703, 2130968782, 2130968935, 2130968936, 2130969033, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969184, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969367, 2130969543, 2130969544, 2130969594, 2130969603, 2130969613, 2130969644, 2130969645, 2130969646, 2130970004, 2130970006, 2130970008, 2130970032};
		// attrIdsJ1 includes 2130969363, which neither attrIdsI1 nor attrIdsL1 contains, and
		// 16843551 does not appear here at all. Membership must be checked array by array.
		attrIdsJ1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968701, 2130968702, 2130968703, 2130968782, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968932, 2130968935, 2130968936, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969184, 2130969296, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969363, 2130969367};
		attrIdsK1 = new int[]{2130968938, 2130969608};
		// attrIdsL1 has 2130969321 followed directly by 2130969323, and 2130969344 followed
		// directly by 2130969346. It lacks two values that attrIdsI1 holds, so its later positions
		// shift further.
		attrIdsL1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642, 2130968701, 2130968702, 2130968703, 2130968782, 2130968931, 2130968935, 2130968936, 2130969009, 2130969033, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969184, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969346, 2130969347, 2130969348, 2130969349, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969367, 2130969543, 2130969544, 2130969594, 2130969603, 2130969613, 2130969646, 2130970006, 2130970008};
		attrIdsM1 = new int[]{2130969286, 2130969792};
		attrIdsN1 = new int[]{16842931, 2130969299, 2130969300, 2130969301, 2130969350, 2130969360, 2130969361};
		attrIdsO1 = new int[]{2130968652, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968989, 2130968990, 2130968991, 2130969489};
		attrIdsP1 = new int[]{2130968649, 2130968650, 2130968698, 2130968853, 2130969038, 2130969180, 2130969759, 2130969931};
		// attrIdsQ1 holds only 2130969057. The same value is at index 0 here, index 3 in attrIdsK
		// and index 12 in attrIdsA.
		attrIdsQ1 = new int[]{2130969057};
		attrIdsR1 = new int[]{2130968844, 2130969057, 2130969101, 2130969102, 2130969194, 2130969724, 2130969738};
		attrIdsS1 = new int[]{2130968704, 2130968705};
		attrIdsV1 = new int[]{16842766, 2130968679, 2130968680, 2130968720, 2130969057, 2130969075, 2130969116, 2130969117, 2130969194, 2130969208, 2130969473, 2130969638, 2130969674, 2130969705, 2130969713, 2130969724, 2130970018};
		// attrIdsW1 holds only 2130968704, which is also index 0 of the two-element attrIdsS1.
		attrIdsW1 = new int[]{2130968704};
		attrIdsY1 = new int[]{2130969273, 2130969373};
		attrIdsZ1 = new int[]{2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169};
		attrIdsUpperA1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969161, 2130969170, 2130969171, 2130969172, 2130970013};
		attrIdsUpperB1 = new int[]{16843017, 16843264, 2130969175};
		attrIdsUpperF1 = new int[]{16842755, 16842960, 16842961};
		// attrIdsUpperG1 is attrIdsUpperF1 without its middle element, so 16842961 is at index 1
		// here and at index 2 there.
		attrIdsUpperG1 = new int[]{16842755, 16842961};
		attrIdsUpperH1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
		attrIdsUpperI1 = new int[]{16843173, 16844052};
		attrIdsUpperJ1 = new int[]{2130968637, 2130968717, 2130968741, 2130968954, 2130968977, 2130969227, 2130969228, 2130969229, 2130969230, 2130969576, 2130969676, 2130969677, 2130969679, 2130970035};
		attrIdsUpperK1 = new int[]{2130969418, 2130969419, 2130969420, 2130969578, 2130969580, 2130969581, 2130969583, 2130969585};
		attrIdsUpperL1 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968981, 2130969177, 2130969543, 2130969545, 2130970004, 2130970006, 2130970008};
		// attrIdsUpperM1 and attrIdsUpperO1 each have twenty-one elements and agree through index
		// 15. At index 16, attrIdsUpperM1 has 2130970037 while attrIdsUpperO1 has 2130970036.
		// Their last elements are 2130970041 and 2130970040.
		attrIdsUpperM1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968981, 2130969177, 2130969543, 2130969545, 2130970006, 2130970008, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041};
		attrIdsUpperN1 = new int[]{2130968981, 2130969033, 2130969177, 2130969284, 2130969545, 2130969594, 2130969597, 2130969598, 2130969599, 2130969600, 2130969753, 2130970006};
		attrIdsUpperO1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968981, 2130969177, 2130969543, 2130969545, 2130970006, 2130970008, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040};
		attrIdsUpperP1 = new int[]{2130969177, 2130969545, 2130969546, 2130969547, 2130969566, 2130969568, 2130969569, 2130970010, 2130970011, 2130970012, 2130970029, 2130970030, 2130970031};
		// attrIdsUpperQ1 has 2130969337 followed directly by 2130969339, unlike attrIdsI1 and
		// attrIdsJ1, which include 2130969338. It ends with four values not found in those arrays.
		attrIdsUpperQ1 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968701, 2130968702, 2130968703, 2130968782, 2130968935, 2130968936, 2130969184, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969362, 2130969367, 2130969472, 2130969477, 2130969492, 2130969496};
		attrIdsUpperR1 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969022, 2130969027, 2130969484, 2130969722};
		attrIdsUpperS1 = new int[]{16842931, 16842996, 16842997, 16843137};
		attrIdsUpperT1 = new int[]{2130969236, 2130969240, 2130970000};
		attrIdsUpperU1 = new int[]{16843436, 16843437};
		attrIdsUpperV1 = new int[]{2130968669, 2130968670, 2130968671, 2130968672, 2130968679};
		attrIdsUpperW1 = new int[]{2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426};
		attrIdsUpperX1 = new int[]{16843296, 16843916, 2130969046, 2130969744, 2130969745, 2130969746, 2130969747};
		attrIdsF2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968679, 2130968680, 2130968965, 2130969057, 2130969211, 2130969213, 2130969214, 2130969215, 2130969218, 2130969219, 2130969674, 2130969705, 2130969713, 2130969795, 2130969796, 2130969976};
		attrIdsUpperA2 = new int[]{16842766, 2130968788, 2130969702, 2130969751};
		attrIdsUpperF2 = new int[]{16843277, 2130968679, 2130968994, 2130968995, 2130968996, 2130968997, 2130969560, 2130969651, 2130970053, 2130970054, 2130970055};
		attrIdsP2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969254, 2130969266, 2130969267, 2130969274, 2130969275, 2130969280};
		attrIdsA3 = new int[]{16843237, 2130968765, 2130968790, 2130968792, 2130968793, 2130968794, 2130968795, 2130969674, 2130969705, 2130969713, 2130969786, 2130969795, 2130969796};
		attrIdsB3 = new int[]{16843015, 2130968748, 2130968750, 2130968752, 2130968753, 2130968758, 2130968781, 2130968797, 2130969079, 2130969086, 2130970020};
		attrIdsM3 = new int[]{2130969787, 2130969788};
		attrIdsN3 = new int[]{2130969023, 2130969025, 2130969026, 2130969028, 2130969293};
		attrIdsO3 = new int[]{2130968758, 2130970020};
		// The pair 2130969705, 2130969713 forming attrIdsR3 also appears adjacent, in that order,
		// inside many other arrays, for example attrIdsZ, attrIdsE0, attrIdsV1, attrIdsF2 and
		// attrIdsA3.
		attrIdsR3 = new int[]{2130969705, 2130969713};
		attrIdsU3 = new int[]{2130969935, 2130969936, 2130969937, 2130969938, 2130969995, 2130969996, 2130969997};
		// attrIdsV3 and attrIdsZ3 differ only at index 0: 16843958 here, 16842804 in attrIdsZ3.
		// Their indices 1 and 2 hold the same values.
		attrIdsV3 = new int[]{16843958, 16844159, 2130969372};
		attrIdsZ3 = new int[]{16842804, 16844159, 2130969372};
		attrIdsUpperD3 = new int[]{2130968679, 2130968832, 2130969285};
		attrIdsUpperE3 = new int[]{2130969392, 2130969394, 2130969553, 2130969804, 2130969961};
		attrIdsUpperK3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		attrIdsUpperL3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968636, 2130968939, 2130969218, 2130969219, 2130969564, 2130969720, 2130969984};
		attrIdsUpperM3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969637, 2130969797};
		attrIdsUpperN3 = new int[]{2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502};
		attrIdsUpperO3 = new int[]{2130968639, 2130968642, 2130969033, 2130969542, 2130969544, 2130969594, 2130969644, 2130969645, 2130969646, 2130970006};
		attrIdsUpperP3 = new int[]{2130969567, 2130969570};
		attrIdsUpperQ3 = new int[]{2130968646, 2130968978, 2130969296, 2130969503, 2130969543, 2130969725};
		attrIdsUpperR3 = new int[]{2130968998, 2130969297};
		attrIdsUpperS3 = new int[]{2130969858, 2130969859, 2130969860};
		attrIdsUpperT3 = new int[]{16843093, 16843097, 16843173, 2130969417, 2130969705};
		attrIdsUpperU3 = new int[]{2130968615, 2130968679, 2130969057, 2130969252, 2130969253, 2130969258, 2130969259, 2130969263, 2130969264, 2130969265, 2130969277, 2130969278, 2130969279, 2130969280, 2130969290, 2130969486};
		attrIdsUpperV3 = new int[]{2130969187, 2130969261, 2130969488, 2130969578, 2130969583, 2130969585, 2130969705, 2130969713};
		attrIdsUpperW3 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968723, 2130969025, 2130969026, 2130969044, 2130969057, 2130969187, 2130969253, 2130969255, 2130969257, 2130969258, 2130969259, 2130969260, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969276, 2130969278, 2130969280, 2130969281, 2130969486, 2130969705, 2130969713, 2130969798, 2130969799, 2130969800, 2130969801, 2130969985};
		attrIdsUpperX3 = new int[]{2130968829, 2130969856};
		attrIdsUpperY3 = new int[]{2130968654, 2130969030, 2130969031, 2130969032, 2130969371, 2130969468, 2130969476, 2130969548, 2130969558, 2130969572, 2130969675, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969986, 2130969987, 2130969988};
		attrIdsUpperZ3 = new int[]{16843126, 16843465, 2130969575};
		// The single-element arrays here (attrIdsA4, attrIdsC4, attrIdsI4, attrIdsJ4) each allow
		// only index 0.
		attrIdsA4 = new int[]{2130969783};
		attrIdsB4 = new int[]{16842972, 16843551, 2130969338, 2130969543, 2130970032};
		attrIdsC4 = new int[]{2130969449};
		attrIdsE4 = new int[]{2130969494, 2130970024};
		attrIdsF4 = new int[]{2130969577, 2130969584};
		attrIdsG4 = new int[]{16842948, 16842987, 16842993, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969298, 2130969672, 2130969758, 2130969773};
		attrIdsI4 = new int[]{2130969246};
		attrIdsJ4 = new int[]{2130968711};
		attrIdsL4 = new int[]{16842804, 16843087, 16843088, 2130968679, 2130968999, 2130969002, 2130969057, 2130969174, 2130969195, 2130969553, 2130969795, 2130969796, 2130969959};
		attrIdsM4 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968640, 2130968641, 2130968656, 2130968664, 2130968679, 2130968834, 2130968929, 2130969001, 2130969182, 2130969187, 2130969195, 2130969221, 2130969295, 2130969647, 2130969648, 2130969690, 2130969691, 2130969692, 2130969802, 2130969813, 2130970019, 2130970033};
		attrIdsN4 = new int[]{2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970};
		attrIdsY4 = new int[]{2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969705, 2130969713, 2130969795, 2130969796};
		attrIdsUpperI4 = new int[]{16843039, 16843040, 16843840, 2130968679, 2130968706, 2130968958, 2130969705, 2130969713};
		attrIdsUpperO4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969185, 2130969186, 2130969288, 2130969289, 2130969495, 2130969932, 2130969933, 2130969934, 2130969939, 2130969940, 2130969941, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969953, 2130969954, 2130969955, 2130969991, 2130969992, 2130969993, 2130969998, 2130969999, 2130970000};
		attrIdsUpperP4 = new int[]{2130969755, 2130969756, 2130969757};
		attrIdsUpperQ4 = new int[]{16843039, 2130968613, 2130968643, 2130968673, 2130968679, 2130968680, 2130969057, 2130969469, 2130969705, 2130969713};
		attrIdsB5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969621};
		attrIdsC5 = new int[]{16842960, 2130968937};
		// attrIdsD5 repeats attrIdsH element for element. Keeping them as two allocations means a
		// change to either one must be made in both places if they are to stay alike.
		attrIdsD5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		// 16843161 is also index 1 of attrIdsI and index 0 of attrIdsJ.
		attrIdsE5 = new int[]{16843161};
		attrIdsF5 = new int[]{2130969003};
		attrIdsG5 = new int[]{16843044, 16843045, 16843074, 2130969727, 2130969766, 2130969819, 2130969820, 2130969824, 2130969942, 2130969943, 2130969944, 2130969990, 2130970002, 2130970003};
		// 2130970020 is also the last element of attrIdsB3 and of attrIdsO3.
		attrIdsH5 = new int[]{2130970020};
		attrIdsI5 = new int[]{16842754, 16842994, 16843087};
		// attrIdsJ5 runs upward from 2130969827, but two values are skipped along the way, so
		// subtraction does not give positions. 2130969850 minus 2130969827 is 23, yet 2130969850
		// sits at index 22.
		attrIdsJ5 = new int[]{2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969850, 2130969851, 2130969853, 2130969854, 2130969855};
		attrIdsK5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969162, 2130969171, 2130969862, 2130969918};
		attrIdsY5 = new int[]{2130969913};
		// attrIdsUpperA5 places seven small values at indices 0 to 6. The large values start at
		// index 7 with 2130968728, and 2130969705 and 2130969713 appear together near the end.
		attrIdsUpperA5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968979, 2130968980, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969087, 2130969088, 2130969092, 2130969189, 2130969190, 2130969191, 2130969192, 2130969200, 2130969201, 2130969202, 2130969203, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969605, 2130969606, 2130969607, 2130969634, 2130969635, 2130969636, 2130969705, 2130969713, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969810, 2130969811, 2130969812};
		attrIdsV6 = new int[]{16842804, 2130969073, 2130969074};
		// attrIdsZ6 overlaps attrIdsA, sharing 2130968940 through 2130968945 and several later
		// values, but at different positions. 2130968940 is index 5 here and index 3 in attrIdsA.
		attrIdsZ6 = new int[]{16842927, 16843072, 2130968749, 2130968842, 2130968843, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130969391, 2130969393, 2130969470, 2130969486, 2130969551, 2130969552, 2130969621, 2130969803, 2130969805, 2130969806, 2130969960, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969971, 2130969972};
		attrIdsA7 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968679, 2130969723};
		// attrIdsB7 matches the first twelve elements of attrIdsUpperL1 with its leading 16843551
		// removed, so every shared value sits one index lower here.
		attrIdsB7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970004};
		attrIdsC7 = new int[]{16842960, 2130968662, 2130968933, 2130968934, 2130969051, 2130969297, 2130969540, 2130969594, 2130969774, 2130970005, 2130970007};
		attrIdsD7 = new int[]{2130968937, 2130969661, 2130969662, 2130969663, 2130969664};
		attrIdsE7 = new int[]{16842752, 16842970, 2130969579, 2130969582, 2130969930};
		attrIdsF7 = new int[]{16842964, 2130968679, 2130968680};
		// attrIdsG7's only element, 16842948, is the first element of attrIdsI1, attrIdsJ1,
		// attrIdsL1, attrIdsUpperQ1 and attrIdsG4, and index 1 of attrIdsUpperR1.
		attrIdsG7 = new int[]{16842948};
		attrIdsH7 = new int[]{16842960, 16842994, 16842995};
		// The ints are assigned after all arrays, and none depends on an array. resIdA0 through
		// resIdP0 rise one per field from 22 to 37, then resIdQ0 continues at 39.
		resIdA0 = 22;
		resIdA3 = 0;
		resIdA4 = 1;
		// resIdA6 at 51 continues a series: resIdW6, resIdX6 and resIdY6 hold 0, 1 and 2, the
		// Lower…6 fields hold 25 to 50, and the series reaches 73 at resIdU6, the largest int in
		// the block.
		resIdA6 = 51;
		// resIdB through resIdW take 0 to 21, one per field, and resIdX takes 23. A neighbour's
		// value plus one is not a reliable way to find a field's value.
		resIdB = 0;
		resIdB0 = 23;
		resIdB2 = 0;
		resIdB3 = 1;
		resIdB4 = 2;
		resIdB5 = 0;
		resIdB6 = 52;
		resIdC = 1;
		resIdC0 = 24;
		resIdC1 = 0;
		resIdC2 = 1;
		resIdC3 = 2;
		resIdC4 = 3;
		resIdC5 = 1;
		resIdC6 = 53;
		resIdD = 2;
		resIdD0 = 25;
		resIdD1 = 1;
		resIdD2 = 2;
		resIdD4 = 4;
		resIdD5 = 2;
		resIdD6 = 54;
		resIdE = 3;
		resIdE0 = 26;
		resIdE1 = 2;
		resIdE2 = 3;
		resIdE4 = 5;
		resIdE5 = 3;
		resIdE6 = 55;
		resIdF = 4;
		resIdF0 = 27;
		resIdF3 = 0;
		resIdF4 = 6;
		resIdF5 = 4;
		resIdF6 = 56;
		resIdG = 5;
		resIdG0 = 28;
		resIdG2 = 1;
		resIdG3 = 1;
		resIdG4 = 9;
		resIdG5 = 5;
		resIdG6 = 57;
		resIdH = 6;
		resIdH0 = 29;
		resIdH2 = 2;
		resIdH3 = 2;
		resIdH4 = 10;
		resIdH5 = 6;
		resIdH6 = 58;
		resIdI = 7;
		resIdI0 = 30;
		resIdI2 = 3;
		resIdI3 = 3;
		resIdI5 = 7;
		resIdI6 = 59;
		resIdJ = 8;
		resIdJ0 = 31;
		resIdJ2 = 4;
		resIdJ3 = 4;
		resIdJ4 = 2;
		resIdJ5 = 8;
		resIdJ6 = 60;
		resIdK = 9;
		resIdK0 = 32;
		resIdK2 = 5;
		resIdK4 = 3;
		resIdK5 = 9;
		resIdK6 = 61;
		resIdL = 10;
		resIdL0 = 33;
		resIdL2 = 7;
		resIdL4 = 4;
		resIdL5 = 10;
		// resIdL6 is 64 while resIdK6 is 61, another place where consecutive names do not mean
		// consecutive values.
		resIdL6 = 64;
		resIdM = 11;
		resIdM0 = 34;
		resIdM2 = 8;
		resIdM4 = 5;
		resIdM5 = 11;
		resIdM6 = 65;
		resIdN = 12;
		resIdN0 = 35;
		resIdN2 = 9;
		resIdN4 = 6;
		resIdN5 = 12;
		resIdN6 = 66;
		resIdO = 13;
		resIdO0 = 36;
		resIdO2 = 10;
		resIdO5 = 13;
		resIdO6 = 67;
		resIdP = 14;
		resIdP0 = 37;
		resIdP5 = 14;
		resIdP6 = 68;
		resIdQ = 15;
		resIdQ0 = 39;
		resIdQ2 = 0;
		resIdQ5 = 15;
		resIdQ6 = 69;
		resIdR = 16;
		resIdR0 = 40;
		resIdR2 = 1;
		resIdR4 = 0;
		resIdR5 = 16;
		resIdR6 = 70;
		resIdS = 17;
		resIdS0 = 41;
		resIdS2 = 2;
		resIdS4 = 1;
		resIdS5 = 17;
		resIdS6 = 71;
		resIdT = 18;
		resIdT2 = 3;
		resIdT4 = 2;
		resIdT5 = 18;
		resIdT6 = 72;
		resIdU = 19;
		resIdU2 = 4;
		resIdU4 = 3;
		resIdU5 = 19;
		resIdU6 = 73;
		resIdV = 20;
		resIdV2 = 5;
		resIdV4 = 4;
		resIdV5 = 20;
		resIdW = 21;
		// resIdW0 restarts at 0, even though resIdS0 just above is 41. resIdX0 is 1 and resIdZ0 is
		// 0, so several fields in this naming pattern hold small repeated values.
		resIdW0 = 0;
		resIdW2 = 6;
		resIdW4 = 5;
		resIdW5 = 21;
		resIdW6 = 0;
		resIdX = 23;
		resIdX0 = 1;
		resIdX2 = 7;
		resIdX4 = 6;
		resIdX5 = 22;
		resIdX6 = 1;
		resIdY1 = 0;
		resIdY2 = 8;
		resIdY4 = 7;
		resIdY5 = 23;
		resIdY6 = 2;
		resIdZ0 = 0;
		resIdZ1 = 1;
		resIdZ2 = 9;
		resIdZ4 = 8;
		resIdZ5 = 24;
		resIdLowerA1 = 1;
		resIdLowerA2 = 2;
		resIdLowerA5 = 9;
		resIdLowerA6 = 25;
		resIdLowerB1 = 2;
		resIdLowerB2 = 3;
		resIdLowerB6 = 26;
		resIdLowerC0 = 0;
		resIdLowerC2 = 4;
		resIdLowerC3 = 0;
		resIdLowerC6 = 27;
		resIdLowerD2 = 5;
		resIdLowerD3 = 1;
		resIdLowerD4 = 0;
		resIdLowerD6 = 28;
		resIdLowerE1 = 0;
		resIdLowerE2 = 6;
		resIdLowerE3 = 2;
		resIdLowerE6 = 29;
		resIdLowerF0 = 0;
		resIdLowerF1 = 1;
		resIdLowerF3 = 3;
		resIdLowerF6 = 30;
		resIdLowerG0 = 1;
		resIdLowerG2 = 0;
		resIdLowerG3 = 4;
		resIdLowerG6 = 31;
		resIdLowerH0 = 3;
		resIdLowerH2 = 1;
		resIdLowerH3 = 6;
		resIdLowerH4 = 0;
		resIdLowerH6 = 32;
		resIdLowerI0 = 4;
		resIdLowerI2 = 2;
		resIdLowerI3 = 7;
		resIdLowerI6 = 33;
		resIdLowerJ0 = 5;
		resIdLowerJ2 = 3;
		resIdLowerJ3 = 8;
		resIdLowerJ6 = 34;
		resIdLowerK0 = 6;
		resIdLowerK2 = 4;
		resIdLowerK3 = 9;
		resIdLowerK4 = 0;
		resIdLowerK6 = 35;
		resIdLowerL0 = 7;
		resIdLowerL2 = 5;
		resIdLowerL3 = 10;
		resIdLowerL5 = 0;
		resIdLowerL6 = 36;
		resIdLowerM0 = 8;
		resIdLowerM2 = 6;
		resIdLowerM5 = 1;
		resIdLowerM6 = 37;
		// resIdLowerN, resIdLowerO and resIdLowerP form a short run of their own, 0 to 2,
		// overlapping the values of resIdB, resIdC and resIdD.
		resIdLowerN = 0;
		resIdLowerN0 = 9;
		resIdLowerN2 = 7;
		resIdLowerN5 = 2;
		resIdLowerN6 = 38;
		resIdLowerO = 1;
		resIdLowerO0 = 10;
		resIdLowerO2 = 8;
		resIdLowerO4 = 0;
		resIdLowerO5 = 3;
		resIdLowerO6 = 39;
		resIdLowerP = 2;
		resIdLowerP0 = 11;
		resIdLowerP2 = 9;
		resIdLowerP3 = 0;
		resIdLowerP4 = 1;
		resIdLowerP5 = 4;
		resIdLowerP6 = 40;
		resIdLowerQ0 = 12;
		resIdLowerQ2 = 10;
		resIdLowerQ3 = 1;
		resIdLowerQ4 = 2;
		resIdLowerQ5 = 5;
		resIdLowerQ6 = 41;
		resIdLowerR0 = 13;
		resIdLowerR2 = 11;
		resIdLowerR4 = 3;
		resIdLowerR5 = 6;
		resIdLowerR6 = 42;
		resIdLowerS0 = 14;
		resIdLowerS2 = 12;
		resIdLowerS3 = 0;
		resIdLowerS4 = 4;
		resIdLowerS5 = 7;
		resIdLowerS6 = 43;
		resIdLowerT0 = 15;
		resIdLowerT1 = 0;
		resIdLowerT2 = 13;
		resIdLowerT3 = 1;
		resIdLowerT4 = 5;
		resIdLowerT5 = 8;
		resIdLowerT6 = 44;
		resIdLowerU0 = 16;
		resIdLowerU1 = 1;
		resIdLowerU2 = 14;
		resIdLowerU4 = 6;
		resIdLowerU5 = 9;
		resIdLowerU6 = 45;
		resIdLowerV0 = 17;
		resIdLowerV2 = 15;
		resIdLowerV4 = 7;
		resIdLowerV5 = 10;
		resIdLowerV6 = 46;
		resIdLowerW0 = 18;
		resIdLowerW2 = 16;
		resIdLowerW3 = 0;
		resIdLowerW4 = 8;
		// resIdLowerW5 is 12 and resIdLowerX5 is 14, while resIdLowerV5 is 10, so the Lower…5 run
		// advances by one up to V5 and by two after that.
		resIdLowerW5 = 12;
		resIdLowerW6 = 47;
		resIdLowerX0 = 19;
		resIdLowerX1 = 0;
		// resIdLowerX2 shares 19 with resIdLowerX0, and the same pairing holds for resIdLowerY2
		// with resIdLowerY0 (20) and resIdLowerZ2 with resIdLowerZ0 (21).
		resIdLowerX2 = 19;
		resIdLowerX3 = 1;
		resIdLowerX4 = 9;
		resIdLowerX5 = 14;
		resIdLowerX6 = 48;
		resIdLowerY0 = 20;
		resIdLowerY2 = 20;
		resIdLowerY3 = 2;
		resIdLowerY6 = 49;
		resIdLowerZ0 = 21;
		resIdLowerZ2 = 21;
		resIdLowerZ4 = 0;
		// resIdLowerZ5 and resIdLowerZ4 are both 0. With the assignment that follows, the block
		// ends. An exception anywhere in it would leave the class unusable for the rest of the
		// run, but the block only builds arrays and stores literals. The JVM completes it before
		// other threads can read the fields through the class; later reassignments carry no such
		// guarantee.
		resIdLowerZ5 = 0;
		resIdLowerZ6 = 50;
	}
}
