/*
 * Decodes a 39-character dashed license key into three dates, six module entries, two code
 * letters, a serial number, feature bits, a user limit and a host id. loadLicense builds an
 * InternalLicenseDef from the text, whose constructor maps each of the 32 key characters through
 * its own alphabet to a number stored at a permuted slot, slices bit fields out of those numbers
 * and throws on any failed cross-check; applyTo then copies the decoded fields into this key.
 * validate reads the loaded state, so it belongs after loadLicense. shuffleKey and unshuffleKey
 * reorder the characters of a key string using the same position table.
 */
package datarep.license;

import java.util.Calendar;

public class LicenseKey {

    /**
     * Entries are replaced wholesale by applyTo; getDate hands out a fresh LicenseDate built from
     * these fields rather than the stored object.
     */
    private LicenseDate[] dates = {new LicenseDate(), new LicenseDate(), new LicenseDate()};
    /**
     * Unlike the dates, these six entries are mutated in place by applyTo, which sets limit and
     * expiry on each.
     */
    private ModuleLicense[] moduleLicenses = {new ModuleLicense(), new ModuleLicense(),
            new ModuleLicense(), new ModuleLicense(), new ModuleLicense(), new ModuleLicense()};
    /**
     * Stays 'A','A' until a key is loaded, after which applyTo overwrites both letters from codeA
     * and codeB.
     */
    private char[] codes = {'A', 'A'};
    private int serialNumber = 1;
    private int features;
    /**
     * Raw decoded byte; getMaxUsers turns it into the user count and rejects out-of-range values.
     */
    private int maxUsersField;
    /**
     * Up to eight bits from the key; getHostId adds the low two bits of hostIdHigh above it to
     * form a 10-bit id.
     */
    private int hostIdLow;
    private int hostIdHigh;
    /**
     * One alphabet per key character, in key order; each row is read at columns 0 to 63, and the
     * sum of every character in the table must equal getChecksum or every key is rejected.
     */
    private static final String[] alphabets = {
"^VFmv[fta$]3#1QsH2dic!%B8N|4bWe0OyZTpKYLXGS}zgn&wx7ujJ{EPIqRMCDh",
"%mB2kX45fyr&{al[8|P}nSGY1gi39Z@x6sJ^VMDvLCKp0AIqe7FNwUoHTtzRQ!uh",
"Snl7GHzX3pg6U#^!20fL$8TbZuCQJK9Vmd&Fjaix[cEBhNM|4WtkqvrYwR@D%Ay}",
"uS$tvlkyU^V2GL[1jRJI68oq3#NAP!bm@F0&i|ZY4}5sgdB]9wQMeC%rO7fEHpcT",
"ja5Bv{m%o@z}MhYlOiIJk!30DdS^rU]8uLqegAc&GHE76|[yfnTZbtX14ws$PFKQ",
"jdu!w&3#ZxL%8kW$RGY4@pcnJQz26UglNPXSvsDFfTB5HmVireMA}Eq{0by]h1ot",
"8sZWhDFPbKO&VRXa!v6fqJIu^Q|Yrn}4i21Ho{#kcyEzSLU0@7gCBNj[]%TeMm5l",
"b!2dsUJw&$v3#1PheMTI}^lYL4XfR[gGQpk%tnK8aq6@NArizo90OuyEV7DWBZ{m",
"e@^Ar5{81I$fm6}s[B!30gEHnPN2vWdRiOpuGy4kjcaVUSbq9QxK|tZh&CLT%F7X",
"x3jXNYD2&BPAk%Z98Ue6ImiC}Vr^zKhp{oQcFSda$vub#7w1]5lEOTL![yGg|Jq@",
"8}U6^2GWMcmqhgF|OP[ozYC#!f3n5QSBNV%{s$kpetwuH1vTLiKA]lRbIx0dyEJZ",
"QD9sHVmv$c%U!]APKWog7ea1kirRNLC4XJE^Syxjp|Y6O&0{qtfITZB[n53#wFbz",
"!ZJ1$Sq@vG4|Fk9jDaObr^UzEoL6]V3wWPtfc%{Cd}yu[QNgs8Mh&5KTmnB7XHR2",
"&yZs3W6Q@b|J8efCPhp7{5lSar%T}nE1RgUKNH]zjcqLO0wItk^odD!vmBA2FYi#",
"#z^|trAJKsBWg8xo3ydM{@[!CONjnf4Hqm}Q5b$ElIF6]%PZe2hGLwX17Yu0vV&p",
"^W!ehYtrxgmZ&kQf]iVCGqwT5BHpS9MsKy@d8%LzbNoIX{PU1O|a[Rv7Ej}DF$06",
"ALRbvCrnlBkG[EJTpZ5$xsfyoh%UV|wId@#W1D9q4Su]iH2!Kcg6mzP}jN^F8QtX",
"Puahr$nFzCR|3^0]wydlWgfbSKML@5Ii%DsH#4k!q{6OT7j21[Z8cEo&U}mGtQxX",
"B3uiIc{kgKytZ|P%R^9LdNrjoJU]q#6FS2z$Dwb[eTHsW7Qxl0}MvOh8E@G4!mpC",
"Be%#lxaLMqPkGzHDdKUcJ5g6YVh[TWbsI7p&FwEuRvfj]9C${Q2^S|n8ZN0}31A@",
"Wm0q3v2rsxg}lunL1bjScD#EXdt5hfJ%9UzK8FICPpZ$6VGY47k@{MoOBTaeHyA[",
"o]eKVx9^kQOJlEbF#&qyN}szd67%H8nXI4SAPBt@rh1Di2c!GgWawL{pY[v0mjfT",
"FQ!V{b]EswZY9uc75DrKe40&fj6kH#gn8Xdp21aG3liJtCT[WLRoxS$P@vqU}y|B",
"R}1IUBEMb@NgZ6t^xLpo&r7fiDG$w%d#!5sn|k4TFS8mYCJaQXqlj3V]hO[9yWez",
"3O2ipGmS|lDrzKZa6s@A^UeyHkc7!&IRCwPJf]tqNjuv5h0[TFogxL4V${9YEbXM",
"TgCLpbEDGmF]jxqo#IaXMwQ0BRf6cr7%Z2^de9hO15Y8UlH!A4VWz[@&3Ns$J}{K",
"wu4$}1d2^|i@]Jb93A0HVst&SmIRn!{fcaEoxk7TFZXQqC%6BNKMjgyvYrPhU[WO",
"S^YU|nekIQKOMyoL65z2jWb@#V]F!mf{$0ZcG7w1dX&i8CgpEB4tP3qD[Ah%NusJ",
"4%f5isHAPzvL[QR0gmj73TeYd|$#n1}DKb&N{F8k]rSOW!9E^ItB6qwM@GlXxCp2",
"^jC4oM[fsPE6Y{mT5pwDXqH$y0WxB}zZ1Ik9NuFn|btchlriG!%d7]@L3SAKJQ8&",
"$19x0PD2%sd]cahTQ|NgGjltVwJ4[oeO3urW}f{ABHyLCiYz!5KMRv7US&kmIXnp",
"%5&n4VkI^Sw0BiXhftH}ACxPFUgvWE1m3$8]qTGac{[rR@NlQDyLzM!o|sZ96#d2",
	};
	/**
	 * Maps a key character's index to the slot in bitPositions that receives its value, and drives
	 * the reordering in shuffleKey and unshuffleKey.
	 */
	private static final int[] positions;

	static {
		// Changing any entry changes how every existing key decodes and shuffles.
		positions = new int[32];
		positions[0] = 27;
		positions[1] = 24;
		positions[2] = 29;
		positions[3] = 19;
		positions[4] = 6;
		positions[5] = 15;
		positions[6] = 17;
		positions[7] = 22;
		positions[8] = 9;
		positions[9] = 20;
		positions[10] = 28;
		positions[11] = 3;
		positions[12] = 13;
		positions[13] = 23;
		positions[14] = 1;
		positions[15] = 18;
		positions[16] = 16;
		positions[17] = 11;
		positions[18] = 2;
		positions[19] = 30;
		positions[20] = 12;
		positions[22] = 5;
		positions[23] = 25;
		positions[24] = 21;
		positions[25] = 7;
		positions[26] = 4;
		positions[27] = 10;
		positions[28] = 31;
		positions[29] = 8;
		positions[30] = 26;
		positions[31] = 14;
	}

	/**
	 * id must be 0 to 5 or the array access throws; a loaded key gives a limit of 0 to 3.
	 */
	public int getModuleLimit(int id) {
		return this.moduleLicenses[id].limit;
	}

	/**
	 * Returns 0 to 2 from a loaded key, or -1 when the key's flags were 3 or nothing has been
	 * loaded.
	 */
	public int getModuleExpiry(int id) {
		return this.moduleLicenses[id].expiry;
	}

	public LicenseDate getDate(int index) {
		return new LicenseDate(this.dates[index].getYear(), this.dates[index].getMonth(),
				this.dates[index].getDay());
	}

	public int getFeatures() {
		return this.features;
	}

	/**
	 * Keeps the low seven bits and subtracts 13, so a field of 0x8F gives 15 - 13 = 2 users;
	 * masked values 13 to 114 give 0 to 101, anything else throws, including the unloaded field 0.
	 */
	public int getMaxUsers() throws NumberFormatException {
		int value = (this.maxUsersField & 0x7F) - 13;
		if (value < 0 || value > 101) {
			throw new NumberFormatException("illegal maxUsers");
		}
		return value;
	}

	/**
	 * Example: hostIdLow 200 and hostIdHigh 6 give 200 + ((6 & 3) << 8) = 200 + 512 = 712.
	 */
	public int getHostId() throws NumberFormatException {
		int value = this.hostIdLow + ((this.hostIdHigh & 3) << 8);
		if (value < 0 || value > 1023) {
			throw new NumberFormatException("illegal HostID");
		}
		return value;
	}

	/**
	 * Every check runs in the constructor before applyTo, so a rejected key leaves this object's
	 * state as it was.
	 */
	public void loadLicense(String text) throws NumberFormatException {
		new InternalLicenseDef(text).applyTo(this);
	}

	/**
	 * Throws when the loaded key can't be used: the host id is out of range, or expiry date 0 or 1
	 * is set and already past. Date 2 is the date lock, not an expiry.
	 */
	public void validate() throws NumberFormatException {
		// Called only for its exception; the id itself is discarded.
		getHostId();
		Calendar now = Calendar.getInstance();
		// Encodes the date as year*10000 + month*100 + day so dates compare as plain integers;
		// Calendar.MONTH counts from zero, hence the +1.
		int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
				+ now.get(Calendar.DAY_OF_MONTH);
		// Dates that are not valid are skipped, and a date equal to today passes; only strictly
		// earlier dates throw.
		for (int i = 0; i < 2; i++) {
			if (this.dates[i].isValid() && this.dates[i].getYear() * 10000
					+ this.dates[i].getMonth() * 100 + this.dates[i].getDay() < today) {
				throw new NumberFormatException("license expired");
			}
		}
	}

	/**
	 * Output character i is the input character at slot positions[31 - i]; a slot s sits at string
	 * index s + s/4 because one dash precedes every four characters, so slot 27 is read from index
	 * 33.
	 */
	static String unshuffleKey(String text) throws NumberFormatException {
		if ((text.length() != 39) || (text.charAt(4) != '-') || (text.charAt(9) != '-') ||
			(text.charAt(14) != '-') || (text.charAt(19) != '-') ||
			(text.charAt(24) != '-') || (text.charAt(29) != '-') || (text.charAt(34) != '-')) {
			throw new NumberFormatException("malformed string");
		}
		String result = "";
		for (int i = 0; i < 32; i++) {
			int offset = positions[31 - i];
			result = new StringBuffer(String.valueOf(result)).append(
					text.charAt(offset + offset / 4)).toString();
			// Stops before appending a dash after the final group, keeping the result at 39
			// characters.
			if (i == 31) {
				break;
			}
			if (i % 4 == 3) {
				result = new StringBuffer(String.valueOf(result)).append('-').toString();
			}
		}
		return result;
	}

	/**
	 * Undoes unshuffleKey: for each output slot i it searches for the j with positions[31 - j] ==
	 * i and copies input index j + j/4, a linear search of up to 32 steps per character.
	 */
	static String shuffleKey(String text) throws NumberFormatException {
		if ((text.length() != 39) || (text.charAt(4) != '-') || (text.charAt(9) != '-') ||
			(text.charAt(14) != '-') || (text.charAt(19) != '-') ||
			(text.charAt(24) != '-') || (text.charAt(29) != '-') || (text.charAt(34) != '-')) {
			throw new NumberFormatException("malformed string");
		}
		String result = "";
		for (int i = 0; i < 32; i++) {
			for (int j = 0; j < 32; j++) {
				if (i == positions[31 - j]) {
					result = new StringBuffer(String.valueOf(result)).append(
							text.charAt(j + j / 4)).toString();
					break;
				}
			}
			if (i == 31) {
				break;
			}
			if (i % 4 == 3) {
				result = new StringBuffer(String.valueOf(result)).append('-').toString();
			}
		}
		return result;
	}

	/**
	 * Package-level accessors let InternalLicenseDef reach the private state; this returns the
	 * live array, so writes through it change the key.
	 */
	static LicenseDate[] datesOf(LicenseKey key) {
		return key.dates;
	}

	static ModuleLicense[] moduleLicensesOf(LicenseKey key) {
		return key.moduleLicenses;
	}

	static char[] codesOf(LicenseKey key) {
		return key.codes;
	}

	static String[] getAlphabets() {
		return alphabets;
	}

	static int[] getPositions() {
		return positions;
	}

	/**
	 * Amount subtracted from each alphabet index before the value is stored in bitPositions.
	 */
	static int getShift() {
		return 30;
	}

	/**
	 * Expected sum of all character codes in the alphabet table.
	 */
	static int getChecksum() {
		return 173804;
	}

	static void setSerialNumber(LicenseKey key, int value) {
		key.serialNumber = value;
	}

	static void setFeatures(LicenseKey key, int value) {
		key.features = value;
	}

	static void setMaxUsersField(LicenseKey key, int value) {
		key.maxUsersField = value;
	}

	static void setHostIdLow(LicenseKey key, int value) {
		key.hostIdLow = value;
	}

	static void setHostIdHigh(LicenseKey key, int value) {
		key.hostIdHigh = value;
	}

	/**
	 * Defaults of limit 0 and expiry -1 match what applyTo writes for an entry whose flags are 3.
	 */
	class ModuleLicense {
		int limit;
		int expiry;

		ModuleLicense() {
			this.limit = 0;
			this.expiry = -1;
		}
	}

	/**
	 * All decoding and validation happens in the constructor; applyTo only copies. Being an inner
	 * class, it needs an enclosing LicenseKey, which loadLicense supplies.
	 */
	class InternalLicenseDef {
		InternalExpDate[] expDates;
		InternalModuleLicense[] moduleLicenseEntries;
		int codeA;
		int codeB;
		int serialNumber;
		int features;
		int maxUsersField;
		int hostIdLow;
		int hostIdHigh;
		int auxCheckA;
		int auxCheckB;
		int auxCheckC;
		/**
		 * Indexed by the slot from getPositions, not by the character's place in the key text.
		 */
		transient int[] bitPositions;

		/**
		 * The helpers read bit groups of a slot value; for 45 (binary 101101) they give low3 5,
		 * mid3 5, low2 1, mid2 3, upper2 2, low4 13 and high4 11.
		 */
		int extractLow3(int index) {
			return this.bitPositions[index] & 7;
		}

		int extractMid3(int index) {
			return (this.bitPositions[index] & 0x38) >>> 3 & 7;
		}

		int extractLow2(int index) {
			return this.bitPositions[index] & 3;
		}

		int extractMid2(int index) {
			return (this.bitPositions[index] & 0xC) >>> 2 & 3;
		}

		int extractUpper2(int index) {
			return (this.bitPositions[index] & 0x30) >>> 4 & 3;
		}

		int extractLow4(int index) {
			return this.bitPositions[index] & 0xF;
		}

		int extractHigh4(int index) {
			return (this.bitPositions[index] & 0x3C) >>> 2 & 0xF;
		}

		InternalLicenseDef(String text) throws NumberFormatException {
			this.expDates = new InternalExpDate[]{new InternalExpDate(), new InternalExpDate(), new InternalExpDate()};
			this.moduleLicenseEntries = new InternalModuleLicense[]{new InternalModuleLicense(), new InternalModuleLicense(), new InternalModuleLicense(), new InternalModuleLicense(), new InternalModuleLicense(), new InternalModuleLicense()};
			this.bitPositions = new int[32];
			// integrity check over the alphabet table
			int checksum = 0;
			// Adds the character codes of all 32 rows of 64 characters, so editing any alphabet
			// character requires changing getChecksum to match.
			for (int line = 0; line < 32; line++) {
				String alphabet = LicenseKey.getAlphabets()[line];
				for (int col = 0; col < 64; col++) {
					checksum += alphabet.charAt(col);
				}
			}
			if (checksum != LicenseKey.getChecksum()) {
				throw new NumberFormatException("checksum error");
			}
			if ((text.length() != 39) || (text.charAt(4) != '-') || (text.charAt(9) != '-')
				|| (text.charAt(14) != '-') || (text.charAt(19) != '-')
				|| (text.charAt(24) != '-') || (text.charAt(29) != '-')
				|| (text.charAt(34) != '-')) {
				throw new NumberFormatException("malformed string");
			}
			// each key character is looked up in its own alphabet, skipping the dashes
			for (int line = 0, pos = 0; line < 32; line++, pos++) {
				String alphabet = LicenseKey.getAlphabets()[line];
				char ch;
				if ((ch = text.charAt(pos)) == '-') {
					ch = text.charAt(++pos);
				}
				int value;
				if ((value = alphabet.indexOf(ch)) == -1) {
					throw new NumberFormatException("invalid string");
				}
				// Java's % keeps the sign, so an index below the shift gives a negative number;
				// index 10 gives -20, whose low six bits the helpers read as 44.
				this.bitPositions[LicenseKey.getPositions()[line]] =
						(value - LicenseKey.getShift()) % 64;
			}
			// Each date field is assembled from pieces in different slots: day and year offset get
			// five bits, month four, check six.
			this.expDates[0].day = extractMid3(11) + (extractUpper2(4) << 3);
			this.expDates[0].month = extractLow2(1) + (extractUpper2(18) << 2);
			this.expDates[0].yearOffset = extractMid3(2) + (extractUpper2(17) << 3);
			this.expDates[0].check = extractLow3(12) + (extractLow3(22) << 3);
			this.expDates[1].day = extractMid3(12) + (extractMid2(16) << 3);
			this.expDates[1].month = extractLow2(8) + (extractMid2(6) << 2);
			this.expDates[1].yearOffset = extractLow3(11) + (extractMid2(19) << 3);
			this.expDates[1].check = extractMid3(0) + (extractLow3(23) << 3);
			this.expDates[2].day = extractMid3(22) + (extractMid2(7) << 3);
			this.expDates[2].month = extractUpper2(14) + (extractLow2(21) << 2);
			this.expDates[2].yearOffset = extractMid3(9) + (extractMid2(13) << 3);
			this.expDates[2].check = extractMid3(23) + (extractLow3(0) << 3);
			// Each module entry is five 2-bit pieces, later checked against one another.
			this.moduleLicenseEntries[0].moduleId = extractMid2(3);
			this.moduleLicenseEntries[0].flags = extractLow2(18);
			this.moduleLicenseEntries[0].checkA = extractUpper2(8);
			this.moduleLicenseEntries[0].checkB = extractMid2(14);
			this.moduleLicenseEntries[0].checkC = extractLow2(16);
			this.moduleLicenseEntries[1].moduleId = extractLow2(13);
			this.moduleLicenseEntries[1].flags = extractUpper2(19);
			this.moduleLicenseEntries[1].checkA = extractUpper2(1);
			this.moduleLicenseEntries[1].checkB = extractLow2(7);
			this.moduleLicenseEntries[1].checkC = extractMid2(10);
			this.moduleLicenseEntries[2].moduleId = extractLow2(4);
			this.moduleLicenseEntries[2].flags = extractMid2(17);
			this.moduleLicenseEntries[2].checkA = extractUpper2(6);
			this.moduleLicenseEntries[2].checkB = extractLow2(15);
			this.moduleLicenseEntries[2].checkC = extractUpper2(21);
			this.moduleLicenseEntries[3].moduleId = extractUpper2(10);
			this.moduleLicenseEntries[3].flags = extractUpper2(3);
			this.moduleLicenseEntries[3].checkA = extractLow2(20);
			this.moduleLicenseEntries[3].checkB = extractMid2(4);
			this.moduleLicenseEntries[3].checkC = extractLow2(14);
			this.moduleLicenseEntries[4].moduleId = extractLow2(6);
			this.moduleLicenseEntries[4].flags = extractMid2(21);
			this.moduleLicenseEntries[4].checkA = extractUpper2(16);
			this.moduleLicenseEntries[4].checkB = extractLow2(10);
			this.moduleLicenseEntries[4].checkC = extractUpper2(13);
			this.moduleLicenseEntries[5].moduleId = extractMid2(1);
			this.moduleLicenseEntries[5].flags = extractUpper2(5);
			this.moduleLicenseEntries[5].checkA = extractLow2(17);
			this.moduleLicenseEntries[5].checkB = extractMid2(8);
			this.moduleLicenseEntries[5].checkC = extractMid2(18);
			this.codeA = extractLow3(9) + (extractLow3(2) << 3);
			this.codeB = extractMid3(25) + (extractLow3(27) << 3);
			// Pieces fill bits 0-3, 4-7, 8-9 and 10-13, allowing up to 16383 before the 1 to 9999
			// range check below.
			this.serialNumber = extractLow4(5) + (extractHigh4(20) << 4) +
					(extractUpper2(15) << 8);
			this.serialNumber += (extractLow4(29) << 10);
			this.features = extractMid2(15) + (extractLow2(3) << 2) +
					(extractUpper2(7) << 4) + (extractLow2(19) << 6);
			this.maxUsersField = extractLow2(26) + (extractLow2(31) << 2) +
					(extractHigh4(24) << 4);
			this.hostIdLow = extractHigh4(30) + (extractUpper2(28) << 4) +
					(extractLow2(24) << 6);
			this.hostIdHigh = extractMid3(27);
			// These three values are complements of maxUsersField, hostIdLow and hostIdHigh,
			// checked near the end.
			this.auxCheckA = extractLow2(30) + (extractLow4(28) << 2) + (extractUpper2(29) << 6);
			this.auxCheckB = extractHigh4(26) + (extractHigh4(31) << 4);
			this.auxCheckC = extractLow3(25);
			// Each check group throws its own message, so the message tells which group failed.
			boolean err = false;
			for (int i = 0; i < 3; i++) {
				// month 13 marks a date without expiry
				if (this.expDates[i].month == 13) {
					// A no-expiry date needs the year offset to be the 5-bit complement of day;
					// day 6 requires 25.
					if (this.expDates[i].yearOffset != (~this.expDates[i].day & 0x1F)) {
						err = true;
						break;
					}
				}
				else {
					// A real date rejects day 0 and any month above 11, since the month counts
					// from zero.
					if (this.expDates[i].day == 0) {
						err = true;
						break;
					}
					if (this.expDates[i].month > 11) {
						err = true;
						break;
					}
				}
				// ^ binds tighter than |, so this is ((day << 1) ^ yearOffset) | ~month; day 6,
				// offset 25, month 13 give 21 | 50 = 55.
				if (this.expDates[i].check != ((this.expDates[i].day << 1 ^
						this.expDates[i].yearOffset | ~this.expDates[i].month) & 0x3F)) {
					err = true;
					break;
				}
			}
			if (err) {
				throw new NumberFormatException("invalid exp date");
			}
			for (int i = 0; i < 6; i++) {
				// Required per entry: checkA = moduleId ^ 3, checkB = flags ^ 3, checkC = moduleId
				// ^ flags.
				if (this.moduleLicenseEntries[i].checkA != (this.moduleLicenseEntries[i].moduleId ^ 3)) {
					err = true; break;
				}
				if (this.moduleLicenseEntries[i].checkB != (this.moduleLicenseEntries[i].flags ^ 3)) {
					err = true;
					break;
				}
				if (this.moduleLicenseEntries[i].checkC != (this.moduleLicenseEntries[i].moduleId ^
						this.moduleLicenseEntries[i].flags)) {
					err = true;
					break;
				}
			}
			if (err) {
				throw new NumberFormatException("invalid module license");
			}
			// Codes 26 to 37 are rejected; 0 to 25 and 38 to 63 map to letters in applyTo.
			if ((this.codeA > 25) && (this.codeA < 38)) {
				err = true;
			}
			else if ((this.codeB > 25) && (this.codeB < 38)) {
				err = true;
			}
			else if (this.serialNumber < 1 || this.serialNumber > 9999) {
				err = true;
			}
			if (err) {
				throw new NumberFormatException("invalid serial number");
			}
			// else-if stops at the first mismatch; all three complements must hold.
			if (this.auxCheckA != (this.maxUsersField ^ 0xFF)) {
				err = true;
			}
			else if (this.auxCheckB != (this.hostIdLow ^ 0xFF)) {
				err = true;
			}
			else if (this.auxCheckC != (this.hostIdHigh ^ 7)) {
				err = true;
			}
			if (err) {
				throw new NumberFormatException("invalid aux values");
			}
		}

		void applyTo(LicenseKey key) {
			for (int i = 0; i < 3; i++) {
				if (this.expDates[i].month == 13) {
					LicenseKey.datesOf(key)[i] = new LicenseDate();
				}
				else {
					// Stores year as offset + 1999, month shifted to count from 1, and day as 32
					// minus the stored value, so a stored day of 6 becomes 26.
					LicenseKey.datesOf(key)[i] = new LicenseDate(this.expDates[i].yearOffset + 1999,
							this.expDates[i].month + 1, 31 - this.expDates[i].day + 1);
				}
			}
			for (int i = 0; i < 6; i++) {
				// The limit is the entry's 2-bit moduleId, 0 to 3.
				LicenseKey.moduleLicensesOf(key)[i].limit = this.moduleLicenseEntries[i].moduleId;
				if (this.moduleLicenseEntries[i].flags == 3) {
					LicenseKey.moduleLicensesOf(key)[i].expiry = -1;
				}
				else {
					LicenseKey.moduleLicensesOf(key)[i].expiry = this.moduleLicenseEntries[i].flags;
				}
			}
			// 0 to 25 map to 'A' to 'Z' and 38 to 63 map to 'a' to 'z', so 40 becomes 'c'.
			if (this.codeA <= 25) {
				LicenseKey.codesOf(key)[0] = (char)(this.codeA + 65);
			}
			else {
				LicenseKey.codesOf(key)[0] = (char)(this.codeA - 38 + 97);
			}
			if (this.codeB <= 25) {
				LicenseKey.codesOf(key)[1] = (char)(this.codeB + 65);
			}
			else {
				LicenseKey.codesOf(key)[1] = (char)(this.codeB - 38 + 97);
			}
			// These fields are private to the outer class, so they are written through its static
			// setters.
			LicenseKey.setSerialNumber(key, this.serialNumber);
			LicenseKey.setFeatures(key, this.features);
			LicenseKey.setMaxUsersField(key, this.maxUsersField);
			LicenseKey.setHostIdLow(key, this.hostIdLow);
			LicenseKey.setHostIdHigh(key, this.hostIdHigh);
		}

		/**
		 * Holds a date's raw bit fields before checking; month 13 marks no expiry.
		 */
		class InternalExpDate {
			int day;
			int month;
			int yearOffset;
			int check;

			InternalExpDate() {
			}
		}

		/**
		 * Holds one module's raw 2-bit fields and their three check values.
		 */
		class InternalModuleLicense {
			int moduleId;
			int flags;
			int checkA;
			int checkB;
			int checkC;

			InternalModuleLicense() {
			}
		}
	}
}
