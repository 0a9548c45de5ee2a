package com.syvitra.insights.common.enums;

/**
 * USPS two-letter codes of the states, the District of Columbia, the possessions and the armed
 * forces regions.
 */
public enum USStateEnum {
    AL, AK, AS, AZ, AR, CA, CO, CT, DE, DC, FM, FL, GA, GU, HI, ID, IL, IN, IA, KS, KY, LA, ME, MH,
    MD, MA, MI, MN, MS, MO, MT, NE, NV, NH, NJ, NM, NY, NC, ND, MP, OH, OK, OR, PW, PA, PR, RI, SC,
    SD, TN, TX, UT, VT, VI, VA, WA, WV, WI, WY, AA, AE, AP
}
