// Stand-in for the survey SDK's survey screen of matrix points (the SDK is not served): the micro
// survey screen, which places any point's question and submit bar.
package app.survey.micro

typealias MatrixSurveyLoader = MicroSurveyFragment
