-- The tables com.example.resultselect and com.example.analysisserver read and write, and the lookup
-- rows their jobs need. DBHelper.onCreate runs these statements in order, one per ';' at a line end.
-- Dates are text "yyyy/MM/dd"; times of day (onbedtime ... offbedtime) are epoch seconds.

-- Hourly results added by AnalysisServer: hour01..hour24 are read by position (columns 2 to 25).
-- calorie is kcal x 1000, distance cm, step steps.
CREATE TABLE resultcalorie (
  u_id INTEGER, recorddate TEXT,
  hour01 INTEGER, hour02 INTEGER, hour03 INTEGER, hour04 INTEGER, hour05 INTEGER, hour06 INTEGER,
  hour07 INTEGER, hour08 INTEGER, hour09 INTEGER, hour10 INTEGER, hour11 INTEGER, hour12 INTEGER,
  hour13 INTEGER, hour14 INTEGER, hour15 INTEGER, hour16 INTEGER, hour17 INTEGER, hour18 INTEGER,
  hour19 INTEGER, hour20 INTEGER, hour21 INTEGER, hour22 INTEGER, hour23 INTEGER, hour24 INTEGER,
  total INTEGER, PRIMARY KEY (u_id, recorddate));
CREATE TABLE resultstep (
  u_id INTEGER, recorddate TEXT,
  hour01 INTEGER, hour02 INTEGER, hour03 INTEGER, hour04 INTEGER, hour05 INTEGER, hour06 INTEGER,
  hour07 INTEGER, hour08 INTEGER, hour09 INTEGER, hour10 INTEGER, hour11 INTEGER, hour12 INTEGER,
  hour13 INTEGER, hour14 INTEGER, hour15 INTEGER, hour16 INTEGER, hour17 INTEGER, hour18 INTEGER,
  hour19 INTEGER, hour20 INTEGER, hour21 INTEGER, hour22 INTEGER, hour23 INTEGER, hour24 INTEGER,
  total INTEGER, PRIMARY KEY (u_id, recorddate));
CREATE TABLE resultdistance (
  u_id INTEGER, recorddate TEXT,
  hour01 INTEGER, hour02 INTEGER, hour03 INTEGER, hour04 INTEGER, hour05 INTEGER, hour06 INTEGER,
  hour07 INTEGER, hour08 INTEGER, hour09 INTEGER, hour10 INTEGER, hour11 INTEGER, hour12 INTEGER,
  hour13 INTEGER, hour14 INTEGER, hour15 INTEGER, hour16 INTEGER, hour17 INTEGER, hour18 INTEGER,
  hour19 INTEGER, hour20 INTEGER, hour21 INTEGER, hour22 INTEGER, hour23 INTEGER, hour24 INTEGER,
  total INTEGER, PRIMARY KEY (u_id, recorddate));
-- kind: 0 sedentary, 1 light, 2 moderate, 3 vigorous, 4 sleep, 5 off-wrist; minutes.
CREATE TABLE resultintensity (
  u_id INTEGER, recorddate TEXT, kind INTEGER,
  hour01 INTEGER, hour02 INTEGER, hour03 INTEGER, hour04 INTEGER, hour05 INTEGER, hour06 INTEGER,
  hour07 INTEGER, hour08 INTEGER, hour09 INTEGER, hour10 INTEGER, hour11 INTEGER, hour12 INTEGER,
  hour13 INTEGER, hour14 INTEGER, hour15 INTEGER, hour16 INTEGER, hour17 INTEGER, hour18 INTEGER,
  hour19 INTEGER, hour20 INTEGER, hour21 INTEGER, hour22 INTEGER, hour23 INTEGER, hour24 INTEGER,
  total INTEGER, PRIMARY KEY (u_id, recorddate, kind));
-- A day's minutes over all kinds.
CREATE VIEW resultintensity_sum AS
  SELECT u_id, recorddate, sum(total) AS total FROM resultintensity GROUP BY u_id, recorddate;

-- Sleep episodes, filed under the date sleep started; sleeptotaltime in minutes.
CREATE TABLE sleep (u_id INTEGER, recorddate TEXT, total_items INTEGER, PRIMARY KEY (u_id, recorddate));
CREATE TABLE resultsleepmng (
  u_id INTEGER, recorddate TEXT, ordernum INTEGER, score INTEGER,
  onbedtime INTEGER, sleeptime INTEGER, wakeuptime INTEGER, offbedtime INTEGER, sleeptotaltime INTEGER,
  PRIMARY KEY (u_id, recorddate, ordernum));
CREATE TABLE resultsleepeffi (
  u_id INTEGER, recorddate TEXT, ordernum INTEGER, score INTEGER,
  sleeplatency INTEGER, wakeupdelay INTEGER, wakeuptimes INTEGER, sleepefficiency INTEGER,
  PRIMARY KEY (u_id, recorddate, ordernum));
-- The main (longest) sleep of each day.
CREATE VIEW sleep_temp AS
  SELECT u_id, recorddate, ordernum, max(sleeptotaltime) AS sleeptotaltime
  FROM resultsleepmng GROUP BY u_id, recorddate;
CREATE TABLE resultsports (u_id INTEGER, recorddate TEXT, data INTEGER);

CREATE TABLE userprofile (
  u_id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, password TEXT, name TEXT, gender INTEGER,
  simIMSI TEXT, mobileIMEI TEXT, identityNO TEXT, telephoneNO TEXT, birthday TEXT, email TEXT,
  height INTEGER, weight INTEGER, authority TEXT, registerDateTime TEXT, service INTEGER,
  projectState INTEGER, sensor_no TEXT, loginTime TEXT, user_type_id INTEGER, status TEXT,
  last_login_ip TEXT, login_times INTEGER);
CREATE TABLE user_ac_lifetype (u_id INTEGER, lifetype_id INTEGER, ac_id INTEGER);
CREATE TABLE user_sodium (u_id INTEGER, sodium REAL);

-- Weight plan (sic: loseweigt), weight history, chosen menus and logged sports.
CREATE TABLE loseweigt (
  u_id INTEGER, origin_weight INTEGER, target_weight INTEGER, mode INTEGER,
  start_date TEXT, end_date TEXT, delete_flag INTEGER, update_date TEXT);
CREATE TABLE loseweight_history (u_id INTEGER, weight INTEGER, date TEXT);
CREATE TABLE loseweight_diet (u_id INTEGER, date TEXT, day_meal_id INTEGER);
CREATE TABLE loseweight_sport (u_id INTEGER, date TEXT, sport_type INTEGER, sport_name TEXT, minute INTEGER);
CREATE TABLE loseweight_sport_list (sport_type INTEGER PRIMARY KEY, sport_name TEXT, met REAL);

-- Diet records and foods. A food's values are for one serving (food_weight = per_weight);
-- cereal is in quarter bowls, the other groups in portions.
CREATE TABLE resultdiet (
  rd_id INTEGER PRIMARY KEY AUTOINCREMENT, u_id INTEGER, recorddate TEXT, whichmeal INTEGER,
  food_id INTEGER, quantity REAL, userrecorddate TEXT);
CREATE TABLE food_unit (food_unit_id INTEGER PRIMARY KEY, unit TEXT);
CREATE TABLE foodclass (
  food_id INTEGER PRIMARY KEY, food_name TEXT, food_unit_id INTEGER, food_weight REAL, per_weight REAL,
  calorie REAL, protein REAL, fat REAL, carbohydrate REAL, dietaryfiber REAL, iron REAL, calcium REAL,
  vitamin_c REAL, riboflavin REAL, sodium REAL,
  cereal REAL, milk REAL, low_milk REAL, skim_milk REAL, lean_meat REAL, medium_lean_meat REAL,
  high_fat_meat REAL, vegetables REAL, fruit REAL, oil REAL);

-- Suggestions. Calorie bands are inclusive and cover 0..99999 kcal.
CREATE TABLE suggestion_ac (ac_id INTEGER PRIMARY KEY, ac_name TEXT, ac_desc TEXT, ac_value REAL, is_default TEXT);
CREATE TABLE suggestion_kcal_nutrition (
  kn_id INTEGER PRIMARY KEY, calorie_lowbound INTEGER, calorie_highbound INTEGER,
  protein REAL, lipid REAL, carbohydrate REAL);
CREATE TABLE suggestion_six_food_groups (
  susix_id INTEGER PRIMARY KEY, calorie_lowbound INTEGER, calorie_highbound INTEGER,
  starch REAL, starch_nopurified REAL, starch_else REAL, milk REAL, protein REAL, vegetable REAL,
  fruit REAL, lipid REAL, lipid_oil REAL, lipid_drupe REAL);
CREATE VIEW suggestion_six_food_groups_v2 AS SELECT * FROM suggestion_six_food_groups;
CREATE TABLE suggestion_dris (
  dris_id INTEGER PRIMARY KEY, start_age INTEGER, end_age INTEGER, gender INTEGER, protein REAL,
  vitamin_a REAL, vitamin_d REAL, tocohperols REAL, vitamin_k REAL, vitamin_c REAL, thiamin REAL,
  riboflavin REAL, niacin REAL, pyridoxine REAL, cobalmin REAL, folic_acid REAL, choline REAL,
  biotin REAL, pantothenic_acid REAL, calcium REAL, phosphate REAL, megnisium REAL, iron REAL,
  zinc REAL, iodine REAL, selenium REAL, flourine REAL, dietaryfiber REAL);
-- Daily calorie suggestion by gender (1 male, 2 female) and age at moderate intensity (3).
CREATE TABLE suggestion_figure (sufi_id INTEGER PRIMARY KEY, gender INTEGER, start_age INTEGER);
CREATE TABLE suggestion_calorie (sufi_id INTEGER, intensity INTEGER, suggestion INTEGER);

INSERT INTO food_unit VALUES (1, '碗'), (2, '粒'), (3, '個'), (4, '杯'), (5, '份'), (6, '匙');
INSERT INTO foodclass VALUES
  (1, '白飯', 1, 200, 200, 280, 5.2, 0.6, 62, 0.8, 0.4, 6, 0, 0.02, 4, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0),
  (2, '水煮蛋', 2, 55, 55, 75, 6.8, 5.0, 0.9, 0, 1.0, 28, 0, 0.25, 70, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0),
  (3, '蘋果', 3, 130, 130, 60, 0.3, 0.2, 15, 1.8, 0.1, 5, 4, 0.03, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0),
  (4, '低脂鮮奶', 4, 240, 240, 120, 8.0, 4.0, 12, 0, 0.1, 250, 2, 0.4, 110, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0),
  (5, '燙青菜', 5, 100, 100, 25, 1.5, 0.3, 4, 2.0, 1.5, 80, 20, 0.1, 30, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0),
  (6, '沙拉油', 6, 5, 5, 45, 0, 5.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
INSERT INTO loseweight_sport_list VALUES (1, '散步', 3.5), (2, '慢跑', 7.0), (3, '騎腳踏車', 6.0), (4, '游泳', 8.0);
INSERT INTO suggestion_ac VALUES
  (1, 'light', 'mostly sitting', 1.3, 'F'), (2, 'moderate', 'on foot part of the day', 1.5, 'T'),
  (3, 'heavy', 'physical work', 1.7, 'F'), (4, 'very heavy', 'hard physical work', 1.9, 'F');
INSERT INTO suggestion_kcal_nutrition VALUES
  (1, 0, 1499, 45, 40, 165), (2, 1500, 1999, 67.5, 60, 247.5),
  (3, 2000, 2499, 82.5, 73.3, 302.5), (4, 2500, 99999, 101.3, 90, 371.3);
INSERT INTO suggestion_six_food_groups VALUES
  (1, 0, 1499, 1.5, 0, 0, 1.5, 3, 3, 2, 4, 0, 0), (2, 1500, 1999, 3, 0, 0, 1.5, 5, 3, 2, 5, 0, 0),
  (3, 2000, 2499, 3.5, 0, 0, 1.5, 6, 4, 3.5, 6, 0, 0), (4, 2500, 99999, 4, 0, 0, 2, 8, 5, 4, 8, 0, 0);
INSERT INTO suggestion_dris VALUES
  (1, 0, 150, 1, 60, 600, 10, 12, 120, 100, 1.2, 1.3, 16, 1.5, 2.4, 400, 450, 30, 5, 1000, 800, 380, 10, 15, 150, 55, 3, 30),
  (2, 0, 150, 2, 50, 500, 10, 12, 90, 100, 0.9, 1.0, 14, 1.5, 2.4, 400, 390, 30, 5, 1000, 800, 320, 15, 12, 150, 55, 3, 25);
INSERT INTO suggestion_figure VALUES (1, 1, 19), (2, 1, 31), (3, 1, 51), (4, 1, 71), (5, 2, 19), (6, 2, 31), (7, 2, 51), (8, 2, 71);
INSERT INTO suggestion_calorie VALUES
  (1, 3, 2650), (2, 3, 2500), (3, 3, 2400), (4, 3, 2150), (5, 3, 2100), (6, 3, 1950), (7, 3, 1900), (8, 3, 1700);
