<< Example problem for the solver tutor (TestTRETutor, SolverSkillsGenerator -DfromEQFile).
<< The last non-empty line not starting with << is the equation.
3x+4=5
