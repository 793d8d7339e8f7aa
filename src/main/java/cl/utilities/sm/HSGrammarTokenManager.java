/*
 * Splits a character stream into numbered token kinds for a parser. getNextToken marks the start
 * of each token, skips characters with codes 9 and 13, and calls jjMoveStringLiteralDfa0_0. That
 * method either follows a chain of per-character methods for fixed multi-character literals,
 * narrowing a bit set of candidate kinds, or hands over to the automaton in jjMoveNfa_0 for
 * pattern tokens. Both paths write the best match so far into the shared static fields
 * jjmatchedKind and jjmatchedPos, so the longest match wins. getNextToken then backs the stream up
 * to the end of that match and builds the token with jjFillToken. All state is static, so one
 * stream is lexed at a time, and a constructor or ReInit must set input_stream before the first
 * getNextToken.
 */
package cl.utilities.sm;

public class HSGrammarTokenManager implements HSGrammarConstants
{
  /**
   * Static print stream that setDebugStream replaces; it starts as standard output and is shared
   * by every instance.
   */
  public  static java.io.PrintStream debugStream = System.out;
  public  static void setDebugStream(java.io.PrintStream ds) { debugStream = ds; }
/**
 * Decides where pattern matching resumes once the literal chain stops after pos+1 characters, with
 * active1 holding the literals still possible (bit k stands for kind k, so 0x80000000L is kind
 * 31). It returns an NFA state or -1 for none, and may record kind 17 as a one-character match
 * when nothing has been matched yet. jjStartNfa_0 passes the result straight to jjMoveNfa_0.
 */
static private final int jjStopStringLiteralDfa_0(int pos, long active1)
{
   switch (pos)
   {
      case 0:
         // 0x6200000000L covers kinds 33, 37 and 38, whose prefixes lead into no pattern, so only
         // the first character is recorded as kind 17 and no NFA state follows.
         if ((active1 & 0x6200000000L) != 0L)
         {
            jjmatchedKind = 17;
            return -1;
         }
         // 0x1d80000000L covers kinds 31, 32, 34, 35 and 36, whose first two characters also begin
         // the kind-30 pattern, so matching resumes in state 30 after one character, or in state
         // 29 after two (case 1).
         if ((active1 & 0x1d80000000L) != 0L)
         {
            jjmatchedKind = 17;
            return 30;
         }
         // Bit 3 is kind 3; its one-character literal continues in state 83, the state reached
         // after a first space.
         if ((active1 & 0x8L) != 0L)
            return 83;
         return -1;
      case 1:
         if ((active1 & 0x6200000000L) != 0L)
         {
            // The kind-17 fallback is written only while jjmatchedPos is still 0, so a longer
            // literal already recorded, such as kind 31 at position 3, is kept.
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         if ((active1 & 0x1d80000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return 29;
         }
         return -1;
      // From the third character on no pattern shares these prefixes, so each case returns -1 and
      // only the kind-17 fallback can apply.
      case 2:
         if ((active1 & 0x7f80000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 3:
         if ((active1 & 0x7f80000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 4:
         if ((active1 & 0x7f00000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 5:
         if ((active1 & 0x3d00000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 6:
         if ((active1 & 0x3d00000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 7:
         if ((active1 & 0x3d00000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      case 8:
         if ((active1 & 0x2d00000000L) != 0L)
         {
            if (jjmatchedPos == 0)
            {
               jjmatchedKind = 17;
               jjmatchedPos = 0;
            }
            return -1;
         }
         return -1;
      default :
         return -1;
   }
}
/**
 * Adds one to pos because pos is the index of the last character read. A -1 state matches no case
 * in jjMoveNfa_0, whose loop then ends after one pass with the recorded match unchanged.
 */
static private final int jjStartNfa_0(int pos, long active1)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active1), pos + 1);
}
/**
 * Ends a literal whose last character is at index pos and returns the number of characters read;
 * jjStopAtPos(4, 33) records kind 33 over five characters and returns 5.
 */
static private final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records a one-character match of kind, then reads one more character and lets the automaton try
 * to extend the token from state; at end of input the one-character match stands.
 */
static private final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * Dispatches on the first character of a token. One-character literals end at once, a character
 * that starts a multi-character literal begins the narrowing chain with its candidate bits, and
 * any other character goes to the automaton at start state 8.
 */
static private final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 10:
         return jjStopAtPos(0, 4);
      // Code 32 is recorded as kind 3 first; state 83 may then grow it into a longer operator
      // token that carries the surrounding spaces.
      case 32:
         return jjStartNfaWithStates_0(0, 3, 83);
      case 44:
         return jjStopAtPos(0, 13);
      case 46:
         return jjStopAtPos(0, 27);
      case 94:
         return jjStopAtPos(0, 11);
      case 34:
         return jjStopAtPos(0, 28);
      case 98:
         return jjMoveStringLiteralDfa1_0(0x2000000000L);
      case 99:
         return jjMoveStringLiteralDfa1_0(0x4000000000L);
      case 102:
         // Five literals (kinds 31, 32, 34, 35 and 36) share this first character, so all five
         // bits stay set until later characters split them.
         return jjMoveStringLiteralDfa1_0(0x1d80000000L);
      case 115:
         return jjMoveStringLiteralDfa1_0(0x200000000L);
      default :
         return jjMoveNfa_0(8, 0);
   }
}
/**
 * Reads the second character and keeps only the candidates that continue with it; with no branch
 * it falls back through jjStartNfa_0 at position 0. At end of input it records any fallback and
 * returns 1, the count already read.
 */
static private final int jjMoveStringLiteralDfa1_0(long active1)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(0, active1);
      return 1;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa2_0(active1, 0x2000000000L);
      case 111:
         return jjMoveStringLiteralDfa2_0(active1, 0x5d80000000L);
      case 116:
         return jjMoveStringLiteralDfa2_0(active1, 0x200000000L);
      default :
         break;
   }
   return jjStartNfa_0(0, active1);
}
/**
 * Each level from here repeats one step: intersect the branch's bits with the candidates still
 * alive in old1, read the next character, branch on it, and with no branch hand over to the
 * automaton at the previous position. Example: a first character of code 102 leaves 0x1d80000000L
 * alive after the code-111 branch passes 0x5d80000000L, while a first code 99 leaves only
 * 0x4000000000L.
 */
static private final int jjMoveStringLiteralDfa2_0(long old1, long active1)
{
   // An empty intersection means none of the surviving literals continues with the last character,
   // so the automaton resumes with the wider set old1 at the previous position.
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(0, old1); 
   // End of input keeps the prefix read so far: the stop method records any fallback and the
   // method returns the number of characters already read.
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(1, active1);
      return 2;
   }
   switch(curChar)
   {
      case 99:
         return jjMoveStringLiteralDfa3_0(active1, 0x2000000000L);
      case 108:
         return jjMoveStringLiteralDfa3_0(active1, 0x4000000000L);
      case 110:
         return jjMoveStringLiteralDfa3_0(active1, 0x1d80000000L);
      case 121:
         return jjMoveStringLiteralDfa3_0(active1, 0x200000000L);
      default :
         break;
   }
   return jjStartNfa_0(1, active1);
}
static private final int jjMoveStringLiteralDfa3_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(1, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active1);
      return 3;
   }
   switch(curChar)
   {
      case 107:
         return jjMoveStringLiteralDfa4_0(active1, 0x2000000000L);
      case 108:
         return jjMoveStringLiteralDfa4_0(active1, 0x200000000L);
      case 111:
         return jjMoveStringLiteralDfa4_0(active1, 0x4000000000L);
      case 116:
         // Kind 31 is complete after four characters, so it is recorded at position 3 before the
         // longer kinds 32, 34, 35 and 36 are tried; if they fail later, the stop method leaves
         // this match because jjmatchedPos is no longer 0, and getNextToken backs up to it.
         if ((active1 & 0x80000000L) != 0L)
         {
            jjmatchedKind = 31;
            jjmatchedPos = 3;
         }
         return jjMoveStringLiteralDfa4_0(active1, 0x1d00000000L);
      default :
         break;
   }
   return jjStartNfa_0(2, active1);
}
static private final int jjMoveStringLiteralDfa4_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(2, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active1);
      return 4;
   }
   switch(curChar)
   {
      case 102:
         return jjMoveStringLiteralDfa5_0(active1, 0x100000000L);
      // A literal that ends on this character returns at once; if its bit is no longer alive the
      // break falls through to the automaton below.
      case 101:
         if ((active1 & 0x200000000L) != 0L)
            return jjStopAtPos(4, 33);
         break;
      case 103:
         return jjMoveStringLiteralDfa5_0(active1, 0x2000000000L);
      case 114:
         if ((active1 & 0x4000000000L) != 0L)
            return jjStopAtPos(4, 38);
         break;
      case 115:
         return jjMoveStringLiteralDfa5_0(active1, 0x1400000000L);
      case 119:
         return jjMoveStringLiteralDfa5_0(active1, 0x800000000L);
      default :
         break;
   }
   return jjStartNfa_0(3, active1);
}
static private final int jjMoveStringLiteralDfa5_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(3, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(4, active1);
      return 5;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa6_0(active1, 0x100000000L);
      case 101:
         return jjMoveStringLiteralDfa6_0(active1, 0x800000000L);
      case 105:
         return jjMoveStringLiteralDfa6_0(active1, 0x1000000000L);
      case 114:
         return jjMoveStringLiteralDfa6_0(active1, 0x2000000000L);
      case 116:
         return jjMoveStringLiteralDfa6_0(active1, 0x400000000L);
      default :
         break;
   }
   return jjStartNfa_0(4, active1);
}
static private final int jjMoveStringLiteralDfa6_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(4, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(5, active1);
      return 6;
   }
   switch(curChar)
   {
      case 105:
         return jjMoveStringLiteralDfa7_0(active1, 0x800000000L);
      case 109:
         return jjMoveStringLiteralDfa7_0(active1, 0x100000000L);
      case 111:
         return jjMoveStringLiteralDfa7_0(active1, 0x2000000000L);
      case 121:
         return jjMoveStringLiteralDfa7_0(active1, 0x400000000L);
      case 122:
         return jjMoveStringLiteralDfa7_0(active1, 0x1000000000L);
      default :
         break;
   }
   return jjStartNfa_0(5, active1);
}
static private final int jjMoveStringLiteralDfa7_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(5, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(6, active1);
      return 7;
   }
   switch(curChar)
   {
      // Kind 36 ends on the eighth character, position 7; the other survivors need more
      // characters.
      case 101:
         if ((active1 & 0x1000000000L) != 0L)
            return jjStopAtPos(7, 36);
         break;
      case 103:
         return jjMoveStringLiteralDfa8_0(active1, 0x800000000L);
      case 105:
         return jjMoveStringLiteralDfa8_0(active1, 0x100000000L);
      case 108:
         return jjMoveStringLiteralDfa8_0(active1, 0x400000000L);
      case 117:
         return jjMoveStringLiteralDfa8_0(active1, 0x2000000000L);
      default :
         break;
   }
   return jjStartNfa_0(6, active1);
}
static private final int jjMoveStringLiteralDfa8_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(6, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(7, active1);
      return 8;
   }
   switch(curChar)
   {
      case 101:
         if ((active1 & 0x400000000L) != 0L)
            return jjStopAtPos(8, 34);
         break;
      case 104:
         return jjMoveStringLiteralDfa9_0(active1, 0x800000000L);
      case 108:
         return jjMoveStringLiteralDfa9_0(active1, 0x100000000L);
      case 110:
         return jjMoveStringLiteralDfa9_0(active1, 0x2000000000L);
      default :
         break;
   }
   return jjStartNfa_0(7, active1);
}
static private final int jjMoveStringLiteralDfa9_0(long old1, long active1)
{
   if (((active1 &= old1)) == 0L)
      return jjStartNfa_0(7, old1); 
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(8, active1);
      return 9;
   }
   switch(curChar)
   {
      // The tenth character, position 9, finishes kinds 37, 35 or 32, each on a different
      // character code.
      case 100:
         if ((active1 & 0x2000000000L) != 0L)
            return jjStopAtPos(9, 37);
         break;
      case 116:
         if ((active1 & 0x800000000L) != 0L)
            return jjStopAtPos(9, 35);
         break;
      case 121:
         if ((active1 & 0x100000000L) != 0L)
            return jjStopAtPos(9, 32);
         break;
      default :
         break;
   }
   return jjStartNfa_0(8, active1);
}
/**
 * Adds state to the successor set at most once per character: jjrounds[state] stamps the round in
 * which it was last added, and jjround changes for every character jjMoveNfa_0 processes.
 */
static private final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends the jjnextStates entries from start to end inclusive without the once-per-round check.
 */
static private final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
static private final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Adds jjnextStates[start] through jjnextStates[end] inclusive with the check; (0, 3) adds states
 * 67, 68, 72 and 77.
 */
static private final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Two-entry form that adds jjnextStates[start] and jjnextStates[start + 1].
 */
static private final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Bit table for characters from code 128 up: jjMoveNfa_0 picks one of the four words from bits 6
 * and 7 of the character's low byte and a bit from its low six bits.
 */
static final long[] jjbitVec0 = {
   0x0L, 0x0L, 0x2000000000000L, 0x0L
};
/**
 * Runs the pattern automaton from startState, with curPos characters of the token already read and
 * curChar holding the next. Each pass tests every live state against curChar, gathers successors,
 * keeps the lowest kind any state accepts and records it with curPos, so the longest match wins
 * and ties go to the lower kind. Returns the number of characters read once no state survives or
 * input ends.
 */
static private final int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   // jjstateSet works as two halves of 83 slots: the current states are read from one half while
   // successors are written to the other, starting in the upper half because the start state sits
   // at index 0.
   jjnewStateCnt = 83;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff means no kind accepted on this character; every real kind is smaller, so the 'kind
   // > n' tests keep the smallest.
   int kind = 0x7fffffff;
   for (;;)
   {
      // When the counter reaches the integer maximum, ReInitRounds sets it to 0x80000001 and every
      // stamp to 0x80000000, so no old stamp equals the new round.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Each range turns curChar into one bit so a state can test a whole character class with a
      // single AND: below 64 the bit index is curChar, from 64 to 127 it is curChar minus 64, and
      // higher codes use jjbitVec0.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            switch(jjstateSet[--i])
            {
               // State 83 follows a first space. Another space seeds the sixteen pairs of a
               // space-looping state and its partner state; each listed operator code sets its
               // kind directly and moves to the state that absorbs trailing spaces.
               case 83:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(64, 38);
                  else if (curChar == 61)
                  {
                     if (kind > 29)
                        kind = 29;
                     jjCheckNAdd(24);
                  }
                  else if (curChar == 59)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAdd(22);
                  }
                  else if (curChar == 58)
                  {
                     if (kind > 25)
                        kind = 25;
                     jjCheckNAdd(60);
                  }
                  else if (curChar == 62)
                  {
                     if (kind > 24)
                        kind = 24;
                     jjCheckNAdd(20);
                  }
                  else if (curChar == 60)
                  {
                     if (kind > 23)
                        kind = 23;
                     jjCheckNAdd(18);
                  }
                  else if (curChar == 41)
                  {
                     if (kind > 20)
                        kind = 20;
                  }
                  else if (curChar == 47)
                  {
                     if (kind > 8)
                        kind = 8;
                     jjCheckNAdd(7);
                  }
                  else if (curChar == 42)
                  {
                     if (kind > 7)
                        kind = 7;
                     jjCheckNAdd(5);
                  }
                  else if (curChar == 45)
                  {
                     if (kind > 6)
                        kind = 6;
                     jjCheckNAdd(3);
                  }
                  else if (curChar == 43)
                  {
                     if (kind > 5)
                        kind = 5;
                     jjCheckNAdd(1);
                  }
                  // These separate ifs re-test code 32 so that every remaining pair is added as
                  // well; together they add the same states as jjCheckNAddStates(4, 35).
                  if (curChar == 32)
                     jjCheckNAddTwoStates(63, 31);
                  else if (curChar == 58)
                  {
                     if (kind > 10)
                        kind = 10;
                     jjCheckNAdd(53);
                  }
                  if (curChar == 32)
                     jjCheckNAddTwoStates(62, 23);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(61, 21);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(58, 59);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(57, 19);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(56, 17);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(55, 16);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(54, 13);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(51, 52);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(49, 50);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(47, 48);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(46, 6);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(45, 4);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(44, 2);
                  if (curChar == 32)
                     jjCheckNAddTwoStates(43, 0);
                  break;
               // State 8 starts a token that begins with no literal. A character of the
               // 0x3ff000000000000L class (bits 48 to 57, so codes 48 to 57) gives kind 14 and,
               // through jjCheckNAddStates(0, 3), seeds the four states that can form kind 15.
               case 8:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 14)
                        kind = 14;
                     jjCheckNAddStates(0, 3);
                  }
                  else if (curChar == 58)
                  {
                     if (kind > 10)
                        kind = 10;
                     jjCheckNAddTwoStates(53, 60);
                  }
                  else if (curChar == 32)
                     jjCheckNAddStates(4, 35);
                  else if (curChar == 61)
                  {
                     if (kind > 29)
                        kind = 29;
                     jjCheckNAdd(24);
                  }
                  else if (curChar == 59)
                  {
                     if (kind > 26)
                        kind = 26;
                     jjCheckNAdd(22);
                  }
                  else if (curChar == 62)
                  {
                     if (kind > 24)
                        kind = 24;
                     jjCheckNAdd(20);
                  }
                  else if (curChar == 60)
                  {
                     if (kind > 23)
                        kind = 23;
                     jjCheckNAdd(18);
                  }
                  else if (curChar == 41)
                  {
                     if (kind > 20)
                        kind = 20;
                  }
                  else if (curChar == 40)
                  {
                     if (kind > 19)
                        kind = 19;
                     jjCheckNAdd(12);
                  }
                  else if (curChar == 26)
                  {
                     if (kind > 12)
                        kind = 12;
                  }
                  else if (curChar == 47)
                  {
                     if (kind > 8)
                        kind = 8;
                     jjCheckNAdd(7);
                  }
                  else if (curChar == 42)
                  {
                     if (kind > 7)
                        kind = 7;
                     jjCheckNAdd(5);
                  }
                  else if (curChar == 45)
                  {
                     if (kind > 6)
                        kind = 6;
                     jjCheckNAdd(3);
                  }
                  else if (curChar == 43)
                  {
                     if (kind > 5)
                        kind = 5;
                     jjCheckNAdd(1);
                  }
                  break;
               // States 0 to 7 pair an operator code with a state that loops on spaces: the
               // operator sets the kind outright and each trailing space keeps it, so code 43
               // followed by two spaces gives kind 5 over three characters.
               case 0:
                  if (curChar != 43)
                     break;
                  kind = 5;
                  jjCheckNAdd(1);
                  break;
               case 1:
                  if (curChar != 32)
                     break;
                  if (kind > 5)
                     kind = 5;
                  jjCheckNAdd(1);
                  break;
               case 2:
                  if (curChar != 45)
                     break;
                  kind = 6;
                  jjCheckNAdd(3);
                  break;
               case 3:
                  if (curChar != 32)
                     break;
                  if (kind > 6)
                     kind = 6;
                  jjCheckNAdd(3);
                  break;
               case 4:
                  if (curChar != 42)
                     break;
                  kind = 7;
                  jjCheckNAdd(5);
                  break;
               case 5:
                  if (curChar != 32)
                     break;
                  if (kind > 7)
                     kind = 7;
                  jjCheckNAdd(5);
                  break;
               case 6:
                  if (curChar != 47)
                     break;
                  kind = 8;
                  jjCheckNAdd(7);
                  break;
               case 7:
                  if (curChar != 32)
                     break;
                  if (kind > 8)
                     kind = 8;
                  jjCheckNAdd(7);
                  break;
               case 11:
                  if (curChar != 40)
                     break;
                  kind = 19;
                  jjCheckNAdd(12);
                  break;
               case 12:
                  if (curChar != 32)
                     break;
                  if (kind > 19)
                     kind = 19;
                  jjCheckNAdd(12);
                  break;
               case 13:
                  if (curChar == 41)
                     kind = 20;
                  break;
               // Re-adds itself directly so each further space keeps kind 21 after code 91.
               case 15:
                  if (curChar != 32)
                     break;
                  if (kind > 21)
                     kind = 21;
                  jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 17:
                  if (curChar != 60)
                     break;
                  kind = 23;
                  jjCheckNAdd(18);
                  break;
               case 18:
                  if (curChar != 32)
                     break;
                  if (kind > 23)
                     kind = 23;
                  jjCheckNAdd(18);
                  break;
               case 19:
                  if (curChar != 62)
                     break;
                  kind = 24;
                  jjCheckNAdd(20);
                  break;
               case 20:
                  if (curChar != 32)
                     break;
                  if (kind > 24)
                     kind = 24;
                  jjCheckNAdd(20);
                  break;
               case 21:
                  if (curChar != 59)
                     break;
                  kind = 26;
                  jjCheckNAdd(22);
                  break;
               case 22:
                  if (curChar != 32)
                     break;
                  if (kind > 26)
                     kind = 26;
                  jjCheckNAdd(22);
                  break;
               case 23:
                  if (curChar != 61)
                     break;
                  kind = 29;
                  jjCheckNAdd(24);
                  break;
               case 24:
                  if (curChar != 32)
                     break;
                  if (kind > 29)
                     kind = 29;
                  jjCheckNAdd(24);
                  break;
               case 26:
                  if (curChar != 32)
                     break;
                  if (kind > 30)
                     kind = 30;
                  jjstateSet[jjnewStateCnt++] = 26;
                  break;
               case 33:
                  if (curChar != 32)
                     break;
                  if (kind > 30)
                     kind = 30;
                  jjstateSet[jjnewStateCnt++] = 33;
                  break;
               case 40:
                  if (curChar != 32)
                     break;
                  if (kind > 9)
                     kind = 9;
                  jjstateSet[jjnewStateCnt++] = 40;
                  break;
               case 41:
                  if (curChar != 32)
                     break;
                  if (kind > 9)
                     kind = 9;
                  jjstateSet[jjnewStateCnt++] = 41;
                  break;
               // A space here seeds all sixteen space-loop and partner pairs again.
               case 42:
                  if (curChar == 32)
                     jjCheckNAddStates(4, 35);
                  break;
               // States 43 to 64 loop on spaces while keeping their partner alive. Example: space,
               // space, code 43 gives kind 3 at position 0, then state 0 accepts code 43 at
               // position 2, so the token becomes three characters of kind 5.
               case 43:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(43, 0);
                  break;
               case 44:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(44, 2);
                  break;
               case 45:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(45, 4);
                  break;
               case 46:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(46, 6);
                  break;
               case 47:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(47, 48);
                  break;
               case 49:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(49, 50);
                  break;
               case 51:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(51, 52);
                  break;
               case 52:
                  if (curChar != 58)
                     break;
                  if (kind > 10)
                     kind = 10;
                  jjCheckNAdd(53);
                  break;
               case 53:
                  if (curChar != 32)
                     break;
                  if (kind > 10)
                     kind = 10;
                  jjCheckNAdd(53);
                  break;
               case 54:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(54, 13);
                  break;
               case 55:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(55, 16);
                  break;
               case 56:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(56, 17);
                  break;
               case 57:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(57, 19);
                  break;
               case 58:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(58, 59);
                  break;
               case 59:
                  if (curChar != 58)
                     break;
                  if (kind > 25)
                     kind = 25;
                  jjCheckNAdd(60);
                  break;
               case 60:
                  if (curChar != 32)
                     break;
                  if (kind > 25)
                     kind = 25;
                  jjCheckNAdd(60);
                  break;
               case 61:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(61, 21);
                  break;
               case 62:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(62, 23);
                  break;
               case 63:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(63, 31);
                  break;
               case 64:
                  if (curChar == 32)
                     jjCheckNAddTwoStates(64, 38);
                  break;
               case 65:
                  if (curChar == 58)
                  {
                     if (kind > 10)
                        kind = 10;
                     jjCheckNAddTwoStates(53, 60);
                  }
                  break;
               case 66:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 14)
                     kind = 14;
                  jjCheckNAddStates(0, 3);
                  break;
               // State 67 loops on the class, so a run of any length stays kind 14.
               case 67:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 14)
                     kind = 14;
                  jjCheckNAdd(67);
                  break;
               // States 68 to 82 form kind 15: a first group of one (68), two (72, 73) or three
               // (77, 78, 79) class characters, then code 44 and exactly three class characters,
               // repeatable. One class character, code 44 and three class characters give kind 15
               // over five characters; a following fourth character is not taken, so the stream
               // backs up to that five.
               case 68:
                  if (curChar == 44)
                     jjstateSet[jjnewStateCnt++] = 69;
                  break;
               case 69:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 70;
                  break;
               case 70:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 71;
                  break;
               case 71:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 15)
                     kind = 15;
                  jjCheckNAdd(68);
                  break;
               case 72:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAdd(73);
                  break;
               case 73:
                  if (curChar == 44)
                     jjstateSet[jjnewStateCnt++] = 74;
                  break;
               case 74:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 75;
                  break;
               case 75:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 76;
                  break;
               case 76:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 15)
                     kind = 15;
                  jjCheckNAdd(73);
                  break;
               case 77:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 78;
                  break;
               case 78:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAdd(79);
                  break;
               case 79:
                  if (curChar == 44)
                     jjstateSet[jjnewStateCnt++] = 80;
                  break;
               case 80:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 81;
                  break;
               case 81:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 82;
                  break;
               case 82:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 15)
                     kind = 15;
                  jjCheckNAdd(79);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 9:
                  if ((0x7ffffde07ffffdeL & l) != 0L && kind > 17)
                     kind = 17;
                  break;
               // After a space, codes 70 and 102 start the two kind-30 chains and code 93 gives
               // kind 22.
               case 83:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 37;
                  else if (curChar == 102)
                     jjstateSet[jjnewStateCnt++] = 30;
                  else if (curChar == 93 && kind > 22)
                     kind = 22;
                  break;
               // In the start state one character of the 0x7ffffde07ffffdeL class gives kind 17,
               // codes 69 and 101 (bits 5 and 37 of 0x2000000020L) give kind 18, code 93 kind 22,
               // code 91 kind 21 with trailing spaces, and code 124 kind 12. The separate if below
               // lets codes 70 and 102 start a kind-30 chain whatever the chain above matched.
               case 8:
                  if ((0x7ffffde07ffffdeL & l) != 0L)
                  {
                     if (kind > 17)
                        kind = 17;
                  }
                  else if ((0x2000000020L & l) != 0L)
                  {
                     if (kind > 18)
                        kind = 18;
                  }
                  else if (curChar == 93)
                  {
                     if (kind > 22)
                        kind = 22;
                  }
                  else if (curChar == 91)
                  {
                     if (kind > 21)
                        kind = 21;
                     jjstateSet[jjnewStateCnt++] = 15;
                  }
                  else if (curChar == 124)
                  {
                     if (kind > 12)
                        kind = 12;
                  }
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 37;
                  else if (curChar == 102)
                     jjstateSet[jjnewStateCnt++] = 30;
                  break;
               case 10:
                  if ((0x2000000020L & l) != 0L)
                     kind = 18;
                  break;
               case 14:
                  if (curChar != 91)
                     break;
                  kind = 21;
                  jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 16:
                  if (curChar == 93)
                     kind = 22;
                  break;
               // States 25 to 31 and 32 to 38 form two chains of fixed codes; the last link of
               // each (25 or 32) accepts kind 30 and moves to 26 or 33, which keep kind 30 over
               // trailing spaces.
               case 25:
                  if (curChar != 116)
                     break;
                  if (kind > 30)
                     kind = 30;
                  jjstateSet[jjnewStateCnt++] = 26;
                  break;
               case 27:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 25;
                  break;
               case 28:
                  if (curChar == 109)
                     jjstateSet[jjnewStateCnt++] = 27;
                  break;
               case 29:
                  if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 28;
                  break;
               case 30:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 29;
                  break;
               case 31:
                  if (curChar == 102)
                     jjstateSet[jjnewStateCnt++] = 30;
                  break;
               case 32:
                  if (curChar != 84)
                     break;
                  if (kind > 30)
                     kind = 30;
                  jjstateSet[jjnewStateCnt++] = 33;
                  break;
               case 34:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 32;
                  break;
               case 35:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 34;
                  break;
               case 36:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 35;
                  break;
               case 37:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 36;
                  break;
               case 38:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 37;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Only the low byte of curChar picks the table word and bit.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               // States 48 and 50, and start states 8 and 83, accept a jjbitVec0 character as kind
               // 9 and move to 40 or 41, which keep kind 9 over trailing spaces.
               case 48:
                  if ((jjbitVec0[i2] & l2) == 0L)
                     break;
                  if (kind > 9)
                     kind = 9;
                  jjCheckNAdd(40);
                  break;
               case 50:
                  if ((jjbitVec0[i2] & l2) == 0L)
                     break;
                  if (kind > 9)
                     kind = 9;
                  jjCheckNAdd(41);
                  break;
               case 8:
                  if ((jjbitVec0[i2] & l2) == 0L)
                     break;
                  if (kind > 9)
                     kind = 9;
                  jjCheckNAddTwoStates(40, 41);
                  break;
               case 83:
                  if ((jjbitVec0[i2] & l2) != 0L)
                  {
                     if (kind > 9)
                        kind = 9;
                     jjCheckNAdd(40);
                  }
                  if ((jjbitVec0[i2] & l2) != 0L)
                  {
                     if (kind > 9)
                        kind = 9;
                     jjCheckNAdd(41);
                  }
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Records this pass's best kind with curPos, the index of the character just tested, then
      // restores the sentinel for the next character.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps halves: i becomes the end of the successors just written, jjnewStateCnt returns to
      // the base of the half just read, and startsAt becomes the other base (83 - 0 = 83 or 83 -
      // 83 = 0). If no successor was added, i equals startsAt and matching ends with curPos
      // characters read.
      if ((i = jjnewStateCnt) == (startsAt = 83 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input stops the automaton; the match already recorded stands.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * State numbers addressed by index range: entries 0 to 3 are the states after a first class
 * character, and entries 4 to 35 are the sixteen space-loop and partner pairs.
 */
static final int[] jjnextStates = {
   67, 68, 72, 77, 43, 0, 44, 2, 45, 4, 46, 6, 47, 48, 49, 50, 
   51, 52, 54, 13, 55, 16, 56, 17, 57, 19, 58, 59, 61, 21, 62, 23, 
   63, 31, 64, 38, 
};
/**
 * Fixed text per kind, indexed by kind number; a null entry means the text varies and jjFillToken
 * takes it from the stream.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, " ", "\012", null, null, null, null, null, null, "\136", null, 
"\54", null, null, null, null, null, null, null, null, null, null, null, null, 
null, "\56", "\42", null, null, "\146\157\156\164", 
"\146\157\156\164\146\141\155\151\154\171", "\163\164\171\154\145", "\146\157\156\164\163\164\171\154\145", 
"\146\157\156\164\167\145\151\147\150\164", "\146\157\156\164\163\151\172\145", "\142\141\143\153\147\162\157\165\156\144", 
"\143\157\154\157\162", };
/**
 * Only one lexical state exists, so SwitchTo accepts only 0.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * Bit k set means kind k becomes a token; 0x7ffffefff9L clears bits 1, 2 and 16, so matches of
 * those kinds are dropped and getNextToken starts over.
 */
static final long[] jjtoToken = {
   0x7ffffefff9L, 
};
/**
 * 0x6L marks kinds 1 and 2 as skipped.
 */
static final long[] jjtoSkip = {
   0x6L, 
};
/**
 * Shared by all instances; each constructor or ReInit replaces the stream for every user of the
 * class.
 */
protected static CharStream input_stream;
/**
 * Per-state stamp of the last round in which jjCheckNAdd added that state.
 */
private static final int[] jjrounds = new int[83];
/**
 * Two halves of 83 slots that jjMoveNfa_0 alternates on each character.
 */
private static final int[] jjstateSet = new int[2 * 83];
/**
 * The character under test, shared by the literal chain and the automaton.
 */
protected static char curChar;
/**
 * Sets the shared stream only; the match fields and round counter keep their values, unlike
 * ReInit.
 */
public HSGrammarTokenManager(CharStream stream){
   input_stream = stream;
}
/**
 * Sets the stream first, then throws TokenMgrError for any lexState other than 0.
 */
public HSGrammarTokenManager(CharStream stream, int lexState){
   this(stream);
   SwitchTo(lexState);
}
/**
 * Resets match position, state count, lexical state and round stamps along with the stream, so
 * stamps left over from earlier input cannot hold back states.
 */
public static void ReInit(CharStream stream)
{
   jjmatchedPos = jjnewStateCnt = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Stamps start at 0x80000000 and the counter one above, so the counter differs from every stamp
 * until states are added again.
 */
private static final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 83; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public static void ReInit(CharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Only 0 passes; any other value throws TokenMgrError with INVALID_LEXICAL_STATE and leaves
 * curLexState as it was.
 */
public static void SwitchTo(int lexState)
{
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds a Token of jjmatchedKind: the fixed text from jjstrLiteralImages when present, else the
 * characters read since BeginToken, with begin and end line and column taken from the stream. It
 * runs after any backup, so the image and end position cover only the match.
 */
static protected Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

static int curLexState = 0;
static int defaultLexState = 0;
static int jjnewStateCnt;
static int jjround;
/**
 * Index of the last character of the best match so far within the current token.
 */
static int jjmatchedPos;
/**
 * Kind of the best match so far; 0x7fffffff means none.
 */
static int jjmatchedKind;

/**
 * Returns the next token, skipping discarded kinds and characters with codes 9 and 13 (bits 9 and
 * 13 of 0x2200L). At end of input it returns a kind-0 token, and when nothing matches it throws
 * TokenMgrError.
 */
public static Token getNextToken()
{
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {
   try
   {
      // BeginToken starts a new token; an IOException here means input has ended, and a kind-0
      // token is returned.
      curChar = input_stream.BeginToken();
   }
   catch(java.io.IOException e)
   {
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      return matchedToken;
   }
try
{
   // backup(0) moves nothing; the loop restarts the token at each code 9 or 13, and end of input
   // inside it returns to the top, where BeginToken reports it.
   input_stream.backup(0);
   while (curChar <= 13 && (0x2200L & (1L << curChar)) != 0L)
      curChar = input_stream.BeginToken();
}
catch (java.io.IOException e1) { continue EOFLoop; }
   // Clears the match before the literal chain, which returns how many characters it read.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
      if (jjmatchedKind != 0x7fffffff)
      {
         // Returns characters read past the match to the stream; curPos 5 with jjmatchedPos 2
         // backs up 2, leaving three characters in the token.
         if (jjmatchedPos + 1 < curPos)
            input_stream.backup(curPos - jjmatchedPos - 1);
         // jjmatchedKind >> 6 picks the word and the low six bits the bit; the single word covers
         // kinds 0 to 63.
         if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
         {
            matchedToken = jjFillToken();
            return matchedToken;
         }
         else
         {
         // A kind with no token bit, such as skipped kinds 1 and 2, produces nothing and lexing
         // starts over at the next character.
         continue EOFLoop;
         }
      }
      // Nothing matched: collects the end position and the text read so far for the error.
      int error_line = input_stream.getEndLine();
      int error_column = input_stream.getEndColumn();
      String error_after = null;
      boolean EOFSeen = false;
      // Reads one character ahead to tell end of input from an unmatched character, then backs up
      // so the stream is where it was.
      try { input_stream.readChar(); input_stream.backup(1); }
      catch (java.io.IOException e1) {
         EOFSeen = true;
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
         // At end of input the reported position moves past the last character: to column 0 of the
         // next line after code 10 or 13, otherwise one column right.
         if (curChar == '\n' || curChar == '\r') {
            error_line++;
            error_column = 0;
         }
         else
            error_column++;
      }
      if (!EOFSeen) {
         input_stream.backup(1);
         // error_after is empty when at most one character was read.
         error_after = curPos <= 1 ? "" : input_stream.GetImage();
      }
      throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
